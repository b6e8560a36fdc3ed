/*
 * Dagger factory: get builds a new interceptor on every call, and create builds a new factory.
 */
package interceptor

import dagger.internal.Factory

open class DevicePlatformInterceptorFactory : Factory<DevicePlatformInterceptor> {
    override fun get() = DevicePlatformInterceptor()

    companion object {
        @JvmStatic
        fun create() = DevicePlatformInterceptorFactory()
    }
}

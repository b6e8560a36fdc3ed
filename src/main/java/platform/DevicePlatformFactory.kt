/*
 * Adds a static create, callable from Java, that returns a new DevicePlatformFactory.
 */
package platform

import interceptor.DevicePlatformInterceptorFactory

class DevicePlatformFactory : DevicePlatformInterceptorFactory() {
    companion object {
        @JvmStatic
        fun create() = DevicePlatformFactory()
    }
}

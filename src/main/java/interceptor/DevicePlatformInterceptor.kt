/*
 * OkHttp interceptor that adds platform and app version headers to every request before passing it
 * on.
 */
package interceptor

import okhttp3.Interceptor
import okhttp3.Response

// Tells the backend the platform and app version, so it can answer app_update_required.
class DevicePlatformInterceptor : Interceptor {
    /**
     * header replaces any existing header of the same name instead of adding a second one.
     */
    override fun intercept(chain: Interceptor.Chain): Response = chain.proceed(
        chain.request().newBuilder()
            .header("X-Platform", "android")
            .header("X-App-Version", APP_VERSION)
            .build()
    )

    companion object {
        const val APP_VERSION = "1.0"
    }
}

/*
 * A Dagger factory that builds a new HTTP logging interceptor on each get and sends every log line
 * to Logger.d.
 */
package di

import dagger.internal.Factory
import logging.Logger
import okhttp3.logging.HttpLoggingInterceptor

// Logs each request and response of the API clients.
class LoggingInterceptorFactory : Factory<HttpLoggingInterceptor> {
    override fun get() = HttpLoggingInterceptor { Logger.d(it) }.apply {
        // BASIC logs request and response lines only, with no headers or bodies.
        level = HttpLoggingInterceptor.Level.BASIC
    }

    companion object {
        @JvmStatic
        fun create() = LoggingInterceptorFactory()
    }
}

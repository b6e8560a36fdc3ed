/*
 * OkHttp interceptor that, on every request, reads the current access token from the session
 * repository. If the token is non-empty, it forwards the request with a bearer Authorization
 * header that replaces any existing one; an empty token sends the request on unchanged.
 */
package com.fennorio.core_module.data.api.interceptor

import okhttp3.Interceptor
import okhttp3.Response
import okhttp3.internal.http.RealInterceptorChain

import repository.SessionRepository

import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.runBlocking

/**
 * Adds the stored access token to the request as a bearer 'Authorization' header
 */
class AuthorizationInterceptor(private val sessionRepository: SessionRepository) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {

        // runBlocking holds the calling OkHttp thread until the token flow's first value arrives.
        val queryTokenAuth = runBlocking {
            sessionRepository.accessToken().map { it }.first()
        }
        val realChain = (chain as RealInterceptorChain)

        return if (queryTokenAuth.isNotEmpty()) {
            realChain.proceed(
                request = realChain.request().newBuilder()
                    .header("Authorization", "Bearer $queryTokenAuth")
                    .build()
            )
        } else {
            realChain.proceed(request = realChain.request())
        }
    }
}

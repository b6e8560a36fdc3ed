/*
 * Answers an authentication challenge by renewing the session with the stored refresh token, then
 * returning the failed request with the new access token for OkHttp to retry. authenticate blocks
 * its thread on a latch until the asynchronous renewAuth callback has either stored the new tokens
 * or, on failure, logged out with SessionExpired. Without a stored refresh token, or after a
 * failed renewal, it returns null, so OkHttp delivers the original response.
 */
package com.fennorio.core_module.data.api.interceptor

import auth.AuthAccount
import com.auth0.android.authentication.AuthenticationAPIClient
import com.auth0.android.authentication.AuthenticationException
import com.auth0.android.callback.Callback
import com.auth0.android.result.Credentials
import com.fennorio.core_module.domain.session.LogoutReason
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import logging.Logger
import okhttp3.Authenticator
import okhttp3.Request
import okhttp3.Response
import okhttp3.Route
import session.SessionRepository
import java.util.concurrent.CountDownLatch
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class RefreshTokenAuthenticator @Inject constructor(
    private val sessionRepository: SessionRepository,
) : Authenticator {

    override fun authenticate(route: Route?, response: Response): Request? {
        val refreshToken = getStoredRefreshToken()

        refreshToken?.let { token ->
            val countDownLatch = CountDownLatch(1)
            // Written on the callback's thread; the countDown/await pair makes the write visible
            // here after the latch opens.
            var refreshTokenResponseCredentials: Credentials? = null
            val authenticationAPIClient = AuthenticationAPIClient(
                AuthAccount(),
            )

            authenticationAPIClient.renewAuth(token).start(
                object : Callback<Credentials, AuthenticationException> {
                    // Logs out before releasing the latch, so the session has already ended when
                    // authenticate returns null.
                    override fun onFailure(error: AuthenticationException) {
                        Logger.error(error)
                        logout()
                        countDownLatch.countDown()
                    }

                    override fun onSuccess(result: Credentials) {
                        refreshTokenResponseCredentials = result
                        storeAccessTokens(result.accessToken, result.idToken)
                        // A null refresh token in the result keeps the stored one, since
                        // storeRefreshToken ignores null.
                        storeRefreshToken(result.refreshToken)
                        countDownLatch.countDown()
                    }
                },
            )

            // Block until the refresh callback has finished.
            countDownLatch.await()

            // A failed refresh gives up, leaving the 401 to the caller.
            val accessToken = refreshTokenResponseCredentials?.accessToken ?: return null

            // header replaces any existing header with the same name, regardless of case.
            return response.request.newBuilder()
                .header("authorization", "bearer $accessToken")
                .build()
        }

        // Reached only when no non-empty refresh token is stored.
        return null
    }

    /**
     * runBlocking bridges the suspending repository to the synchronous OkHttp thread this runs on.
     * An empty stored token is returned as null.
     */
    private fun getStoredRefreshToken(): String? = runBlocking {
        sessionRepository.getRefreshToken().first().takeIf { it.isNotEmpty() }
    }

    private fun logout() = runBlocking {
        sessionRepository.logout(LogoutReason.SessionExpired)
    }

    private fun storeAccessTokens(accessToken: String, idToken: String) = runBlocking {
        sessionRepository.storeAccessTokens(accessToken, idToken)
    }

    private fun storeRefreshToken(refreshToken: String?) = runBlocking {
        refreshToken?.let { sessionRepository.storeRefreshToken(it) }
    }
}

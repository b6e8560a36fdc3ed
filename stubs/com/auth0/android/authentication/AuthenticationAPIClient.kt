// Stand-in for Auth0's AuthenticationAPIClient (sign-in service SDK): renews the tokens of the account a refresh token belongs to.
package com.auth0.android.authentication

import com.auth0.android.SignInAccount
import com.auth0.android.callback.Callback
import com.auth0.android.result.Credentials

/**
 * The account is kept but never read; renewal uses only the refresh token.
 */
class AuthenticationAPIClient(private val account: H1.a_2) {
    fun renewAuth(refreshToken: String): Request = Request(refreshToken)

    // Answers on the calling thread: the app waits for it on an OkHttp thread.
    class Request internal constructor(private val refreshToken: String) {
        fun start(callback: Callback<Credentials, AuthenticationException>) {
            val credentials = try {
                SignInAccount.renew(refreshToken)
            } catch (e: AuthenticationException) {
                callback.onFailure(e)
                return
            }
            callback.onSuccess(credentials)
        }
    }
}

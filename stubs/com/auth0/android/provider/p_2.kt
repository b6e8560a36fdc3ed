// Stand-in for Auth0's web sign-in provider (sign-in service SDK, obfuscated name p_2): signs in, signs up or signs out the account that SignInAccount names.
package com.auth0.android.provider

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.auth0.android.SignInAccount
import com.auth0.android.authentication.AuthenticationException

object p_2 {
    /**
     * The account argument is not read; every builder works on the account that SignInAccount
     * names.
     */
    @JvmStatic
    fun a_2(account: H1.a_2): Builder = Builder()

    @JvmStatic
    fun b_2(account: H1.a_2): LogoutBuilder = LogoutBuilder()

    class Builder internal constructor() {
        private val parameters = mutableMapOf<String, Any?>()

        fun b(): Builder = this

        fun d(): Builder = this

        fun e(): Builder = this

        fun c(parameters: Map<String, Any?>): Builder = apply { this.parameters.putAll(parameters) }

        // The hosted page answers after the caller returns, as the browser's redirect does.
        fun a(context: Context, callback: J1.a_2<L1.a_2, AuthenticationException>) {
            val signUp = parameters["fennorio_is_login"] == false
            Handler(Looper.getMainLooper()).post {
                val credentials = try {
                    SignInAccount.signIn(signUp)
                } catch (e: AuthenticationException) {
                    callback.b(e)
                    return@post
                }
                callback.a(credentials)
            }
        }
    }

    class LogoutBuilder internal constructor() {
        fun b(): LogoutBuilder = this

        /**
         * Signs out without opening a browser and always answers success.
         */
        fun a(context: Context, callback: J1.a_2<Void?, AuthenticationException>) {
            Handler(Looper.getMainLooper()).post { callback.a(null) }
        }
    }
}

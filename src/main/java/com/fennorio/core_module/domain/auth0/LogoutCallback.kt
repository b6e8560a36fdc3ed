/*
 * Turns both J1.a_2 outcomes into plain lambdas. The Void? payload and the error are both
 * discarded.
 */
package com.fennorio.core_module.domain.auth0

import com.auth0.android.authentication.AuthenticationException

internal class LogoutCallback(private val onSuccess: () -> Unit, private val onFailure: () -> Unit) : J1.a_2<Void?, AuthenticationException> {
    override fun a(payload: Void?) {
        onSuccess.invoke()
    }

    override fun b(error: AuthenticationException) {
        onFailure.invoke()
    }
}

/*
 * Bridges J1.a_2 callbacks to three lambdas. Results are logged and passed through unchanged.
 */
package com.fennorio.core_module.domain.auth0

import com.auth0.android.authentication.AuthenticationException
import timber.log.Timber

internal class AuthCallback(
    private val onError: (Auth0Exception) -> Unit,
    private val onResult: (L1.a_2) -> Unit,
    private val onCancel: () -> Unit,
) : J1.a_2<L1.a_2, AuthenticationException> {

    override fun a(result: L1.a_2) {
        Timber.d(result.a())
        onResult.invoke(result)
    }

    override fun b(error: AuthenticationException) {
        Timber.e(error)
        // The check is case-sensitive. For example, a message containing "canceled" calls
        // onCancel, "Country code not specified" becomes EmptyMetadataException, and any other
        // message becomes AuthException.
        if (!error.a().contains("canceled", false)) {

            val message = when(error.a()) {
                "Country code not specified" -> Auth0Exception.EmptyMetadataException(error)
                else -> Auth0Exception.AuthException(error)
            }

            onError.invoke(message)
        } else return onCancel.invoke()
    }
}

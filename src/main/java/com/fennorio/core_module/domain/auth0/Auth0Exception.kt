/*
 * Wraps Auth0 authentication errors in a sealed RuntimeException hierarchy, so callers can tell
 * general auth failures from empty-metadata ones in an exhaustive when. The original error is kept
 * as the cause.
 */
package com.fennorio.core_module.domain.auth0

import com.auth0.android.authentication.AuthenticationException

sealed class Auth0Exception(exception: AuthenticationException) : RuntimeException(exception) {

    companion object {
        internal const val DEFAULT_CODE = 0
    }

    data class AuthException(private val exception: AuthenticationException) :
        Auth0Exception(exception = exception)

    data class EmptyMetadataException(private val exception: AuthenticationException) :
        Auth0Exception(exception = exception)
}

// Stand-in for Auth0's AuthenticationException (sign-in service SDK): a failed sign-in, sign-out or renewal with its description.
package com.auth0.android.authentication

class AuthenticationException(private val description: String) : RuntimeException(description) {
    fun a(): String = description
}

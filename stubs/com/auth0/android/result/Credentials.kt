// Stand-in for Auth0's Credentials (sign-in service SDK): the tokens of a signed-in account.
package com.auth0.android.result

class Credentials(
    val idToken: String,
    val accessToken: String,
    val refreshToken: String?
) {
    fun a(): String = idToken
}

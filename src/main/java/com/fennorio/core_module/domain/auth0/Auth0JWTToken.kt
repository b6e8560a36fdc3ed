/*
 * Reads claims from a raw JWT string, which is parsed lazily, once, on first access. A null or
 * unparseable token yields a null JWT, so string claims read as the text "null" and boolean claims
 * read as false.
 */
package com.fennorio.core_module.domain.auth0

import com.auth0.android.jwt.JWT

class Auth0JWTToken(private val rawToken: String?) {
    private val jwtAccessToken: Lazy<JWT?> = lazy {
        // Any parse exception is swallowed, so the token is treated as absent and no property
        // getter throws.
        try {
            this@Auth0JWTToken.rawToken?.let {
                JWT(it)
            }
        } catch (e: Exception) {
            null
        }
    }

    private val jwt: JWT? by jwtAccessToken

    val connection: String get() {
        return jwt?.getClaim("https://fennorio.com/connection")?.asString().toString()
    }

    val email: String get() {
        return jwt?.getClaim("https://fennorio.com/email")?.asString().toString()
    }

    val subject: String get() {
        return jwt?.getClaim("sub")?.asString().toString()
    }

    val isEmailVerified: Boolean get() {
        return jwt?.getClaim("https://fennorio.com/email_verified")?.asBoolean() == true
    }

    val isFirstImpactCall: Boolean get() {
        return jwt?.getClaim("https://fennorio.com/isFirstImpactCall")?.asBoolean() == true
    }

    val isSocial: Boolean get() {
        return jwt?.getClaim("https://fennorio.com/isSocial")?.asBoolean() == true
    }
}

package com.fennorio.core_module.domain.auth0

import com.auth0.android.jwt.JWT

class Auth0JWTToken(private val rawToken: String?) {
    /**
     * The token is parsed once, on first claim access; a null or unparseable token yields null
     * rather than throwing.
     */
    private val jwtAccessToken: Lazy<JWT?> = lazy {
        try {
            this@Auth0JWTToken.rawToken?.let {
                JWT(it)
            }
        } catch (e: Exception) {
            null
        }
    }

    private val jwt: JWT? by jwtAccessToken

    /**
     * With no token or no claim, the text getters return the string "null", not an empty string.
     */
    fun getConnection(): String {
        return jwt?.a("https://fennorio.com/connection")?.a().toString()
    }

    fun getEmail(): String {
        return jwt?.a("https://fennorio.com/email")?.a().toString()
    }

    fun getSubject(): String {
        return jwt?.a("sub")?.a().toString()
    }

    /**
     * Boolean claims are true only when present and true; a missing token counts as false.
     */
    fun isEmailVerified(): Boolean {
        return jwt?.a("https://fennorio.com/email_verified")?.b() == true
    }

    fun isFirstImpactCall(): Boolean {
        return jwt?.a("https://fennorio.com/isFirstImpactCall")?.b() == true
    }

    fun isSocial(): Boolean {
        return jwt?.a("https://fennorio.com/isSocial")?.b() == true
    }
}

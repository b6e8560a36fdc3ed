// Stand-in for Auth0's hosted sign-in (sign-in service): issues HMAC-signed JWTs for the account that the fennorio.signin.* settings name.
package com.auth0.android

import com.auth0.android.authentication.AuthenticationException
import com.auth0.android.result.Credentials
import org.json.JSONObject
import java.security.MessageDigest
import java.util.Base64
import java.util.UUID
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec

/**
 * The account is read from System properties at each sign-in, so the start command (-D...) and a
 * test (System.setProperty) name it the same way:
 * - fennorio.signin.email (default user@example.com), fennorio.signin.sub (default derived from the email);
 * - fennorio.signin.emailVerified (default true), fennorio.signin.social (default false),
 *   fennorio.signin.connection (default google-oauth2 for a social account, else Username-Password-Authentication);
 * - fennorio.signin.firstImpactCall (default: true right after a sign-up, false after a sign-in or renewal);
 * - fennorio.signin.error: when set, the sign-in fails with this description ("... canceled" is a user cancel);
 * - fennorio.signin.lifetimeSeconds (default 86400), fennorio.signin.secret (the HMAC key that signs the tokens).
 */
object SignInAccount {
    private const val CLAIM = "https://fennorio.com/"
    private const val ISSUER = "https://signin.localhost/"

    /**
     * Shows no page and checks no password, unlike the hosted sign-in: the claims come from the
     * settings as they stand at this call.
     */
    fun signIn(signUp: Boolean): Credentials {
        setting("error")?.let { throw AuthenticationException(it) }
        val email = setting("email") ?: "user@example.com"
        val social = setting("social")?.toBoolean() ?: false
        val claims = JSONObject()
            .put("sub", setting("sub") ?: "auth0|" + UUID.nameUUIDFromBytes(email.toByteArray()).toString().replace("-", ""))
            .put(CLAIM + "email", email)
            .put(CLAIM + "email_verified", setting("emailVerified")?.toBoolean() ?: true)
            .put(CLAIM + "isSocial", social)
            .put(CLAIM + "connection", setting("connection") ?: if (social) "google-oauth2" else "Username-Password-Authentication")
        return issue(claims, setting("firstImpactCall")?.toBoolean() ?: signUp)
    }

    /** New tokens for the account that a refresh token of this stand-in was issued to. */
    fun renew(refreshToken: String): Credentials {
        // Unlike a server renewal, only a token signed with the current secret setting passes, so
        // changing fennorio.signin.secret after a sign-in makes its refresh tokens fail here.
        val claims = claimsOf(refreshToken)
        if (claims == null || claims.optString("typ") != "refresh") {
            throw AuthenticationException("Unknown or invalid refresh token.")
        }
        claims.remove("typ")
        return issue(claims, setting("firstImpactCall")?.toBoolean() ?: false)
    }

    /** The claims of a token that this stand-in signed, or null for any other string. */
    fun claimsOf(token: String): JSONObject? {
        val parts = token.split(".")
        if (parts.size != 3 || !MessageDigest.isEqual(sign(parts[0] + "." + parts[1]).toByteArray(), parts[2].toByteArray())) {
            return null
        }
        return try {
            JSONObject(String(Base64.getUrlDecoder().decode(parts[1])))
        } catch (e: Exception) {
            null
        }
    }

    private fun issue(account: JSONObject, firstImpactCall: Boolean): Credentials {
        val now = System.currentTimeMillis() / 1000
        val lifetime = setting("lifetimeSeconds")?.toLongOrNull() ?: 86400L
        fun token(typ: String?) = JSONObject(account.toString())
            .put(CLAIM + "isFirstImpactCall", firstImpactCall)
            .put("iss", ISSUER)
            .put("iat", now)
            .put("exp", now + lifetime)
            .put("jti", UUID.randomUUID().toString())
            .apply { if (typ != null) put("typ", typ) }
            .let(::encode)
        return Credentials(idToken = token(null), accessToken = token(null), refreshToken = token("refresh"))
    }

    private fun encode(claims: JSONObject): String {
        val body = base64(JSONObject().put("alg", "HS256").put("typ", "JWT").toString()) + "." + base64(claims.toString())
        return body + "." + sign(body)
    }

    private fun sign(body: String): String {
        val mac = Mac.getInstance("HmacSHA256")
        mac.init(SecretKeySpec((setting("secret") ?: "signin-stand-in").toByteArray(), "HmacSHA256"))
        return base64(mac.doFinal(body.toByteArray()))
    }

    private fun base64(text: String) = base64(text.toByteArray())

    private fun base64(bytes: ByteArray) = Base64.getUrlEncoder().withoutPadding().encodeToString(bytes)

    private fun setting(name: String): String? = System.getProperty("fennorio.signin.$name")?.takeIf { it.isNotEmpty() }
}

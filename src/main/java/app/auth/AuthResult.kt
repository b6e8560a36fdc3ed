/*
 * Represents an authentication outcome: success with an email and optional user id, or an error
 * with optional credentials.
 */
package app.auth

import app.credentials.Credentials

sealed class AuthResult {

    data class Success(val email: String, val userId: String?) : AuthResult()

    data class Error(val error: Exception, val credentials: Credentials? = null) : AuthResult()
}

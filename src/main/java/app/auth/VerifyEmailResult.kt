package app.auth

/**
 * Error says whether the user should be sent to sign in.
 */
sealed class VerifyEmailResult {
    object Verified : VerifyEmailResult()
    data class Error(val error: Exception, val shouldNavigateToSignIn: Boolean) : VerifyEmailResult()
}

package app.auth

/**
 * Failed says whether the user should be sent to sign in.
 */
sealed class VerifyEmailResult {
    object Verified : VerifyEmailResult()
    data class Failed(val error: Exception, val isShouldNavigateToSignIn: Boolean) : VerifyEmailResult()
}

/*
 * Singleton states under a sealed class, so a when that lists all three needs no else branch.
 */
package uistate

/**
 * Where a registration stands: started by the user, sent with a verified email, or stopped by an
 * expired code.
 */
sealed class VerifyEmailState {
    object UserInitiated : VerifyEmailState()
    object EmailVerified : VerifyEmailState()
    object ExpiredCode : VerifyEmailState()
}

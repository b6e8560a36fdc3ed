/*
 * Every reason is a singleton object except the two that carry an email and a nullable user id.
 */
package com.fennorio.core_module.domain.session

// Why a session ended; the session's listeners get it with onLogout.
sealed class LogoutReason {
    object Default : LogoutReason()
    object USER_INITIATED : LogoutReason()
    object SessionExpired : LogoutReason()
    object SessionClear : LogoutReason()
    object ForgotPasswordParams : LogoutReason()

    // The user has to verify this email address before logging in again.
    open class VerifyEmailParams(val email: String, val userId: String?) : LogoutReason()

    /**
     * EmailChanged extends VerifyEmailParams, so a check for VerifyEmailParams also matches it.
     */
    class EmailChanged(email: String, userId: String?) : VerifyEmailParams(email, userId)
}

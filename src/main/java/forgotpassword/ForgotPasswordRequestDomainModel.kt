/*
 * Carries the email address as the only field of a password-reset request.
 */
package forgotpassword

data class ForgotPasswordRequestDomainModel(val email: String)

/*
 * Passes an email address, an optional user id and code, and two origin flags to the email
 * verification screen. Its action id comes from the profile module's R rather than this package's
 * R, so the id lives in that module's resources.
 */
package app.navigation

import android.os.Bundle
import androidx.navigation.NavDirections

internal data class NavigateToEmailVerificationPage(
    val email: String,
    val userId: String?,
    val code: String?,
    val isFromRegistration: Boolean,
    val isDeepLinked: Boolean
) : NavDirections {
    override fun getActionId(): Int = com.fennorio.profile_module.R.id.action_global_email_verification
    override fun getArguments(): Bundle
        = Bundle().apply {
            putString("email", email)
            putString("userId", userId)
            putBoolean("isFromRegistration", isFromRegistration)
            putBoolean("isDeepLinked", isDeepLinked)
            putString("code", code)
        }
}

/*
 * Sends three onboarding flags that all default to false. navigateToOnBoarding sets only
 * shouldSkipToLogin, so through that path reloaded and shouldShowFirstTimeOnBoarding always reach
 * the Bundle as false.
 */
package app.navigation

import android.os.Bundle
import androidx.navigation.NavDirections

internal data class NavigateToOnBoarding(
    private val reloaded: Boolean = false,
    private val shouldSkipToLogin: Boolean = false,
    private val shouldShowFirstTimeOnBoarding: Boolean = false
) : NavDirections {
    override fun getActionId(): Int =
        R.id.action_global_onboarding

    override fun getArguments(): Bundle
        = Bundle().apply {
            putBoolean("reloaded", reloaded)
            putBoolean("shouldSkipToLogin", shouldSkipToLogin)
            putBoolean("shouldShowFirstTimeOnBoarding", shouldShowFirstTimeOnBoarding)
        }
}

/*
 * Describes the move to the carousel destination as NavDirections carrying three boolean flags
 * that all default to false.
 */
package com.fennorio.onboarding.presentation.onboarding.splash

import android.os.Bundle
import androidx.navigation.NavDirections
import com.fennorio.onboarding.R

public data class Carousel(
    public val reloaded: Boolean = false,
    public val shouldSkipToLogin: Boolean = false,
    public val shouldShowFirstTimeOnBoarding: Boolean = false,
) : NavDirections {
    override fun getActionId(): Int = R.id.action_to_carousel

    override fun getArguments(): Bundle {
            // The keys are literals spelled like the properties, so renaming a property leaves its
            // key unchanged.
            val result = Bundle()
            result.putBoolean("reloaded", this.reloaded)
            result.putBoolean("shouldSkipToLogin", this.shouldSkipToLogin)
            result.putBoolean("shouldShowFirstTimeOnBoarding",
                    this.shouldShowFirstTimeOnBoarding)
            return result
        }
}

/*
 * Reads the splash's three boolean navigation flags from a Bundle into one value object; each key
 * is the property's own name.
 */
package com.fennorio.onboarding.presentation.onboarding.splash

import android.os.Bundle
import androidx.navigation.NavArgs

/**
 * Navigation arguments for the splash, as NavigateToOnBoarding sends them; each defaults to false.
 */
data class OnBoardingWelcomeArgs(
    val reloaded: Boolean = false,
    val shouldSkipToLogin: Boolean = false,
    val shouldShowFirstTimeOnBoarding: Boolean = false,
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): OnBoardingWelcomeArgs {
            bundle.classLoader = OnBoardingWelcomeArgs::class.java.classLoader
            // A missing key reads as false, matching the constructor defaults, so an empty Bundle
            // gives all three flags as false.
            return OnBoardingWelcomeArgs(
                reloaded = bundle.getBoolean("reloaded", false),
                shouldSkipToLogin = bundle.getBoolean("shouldSkipToLogin", false),
                shouldShowFirstTimeOnBoarding = bundle.getBoolean("shouldShowFirstTimeOnBoarding", false),
            )
        }
    }
}

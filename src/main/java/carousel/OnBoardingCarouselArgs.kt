/*
 * Every key is optional, so an empty Bundle yields a value equal to OnBoardingCarouselArgs() with
 * its defaults.
 */
package carousel

import android.os.Bundle
import androidx.navigation.NavArgs

/**
 * Navigation arguments for the onboarding carousel, under the keys that the splash's Carousel
 * directions send: autoLogin is shouldSkipToLogin, isFromRegistration is
 * shouldShowFirstTimeOnBoarding and showContent is reloaded. Each defaults to false.
 */
data class OnBoardingCarouselArgs(
    val autoLogin: Boolean = false,
    val isFromRegistration: Boolean = false,
    val showContent: Boolean = false,
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): OnBoardingCarouselArgs {
            bundle.classLoader = OnBoardingCarouselArgs::class.java.classLoader
            // A key holding a non-boolean also reads as false, since getBoolean falls back to its
            // default then.
            return OnBoardingCarouselArgs(
                autoLogin = bundle.getBoolean("shouldSkipToLogin", false),
                isFromRegistration = bundle.getBoolean("shouldShowFirstTimeOnBoarding", false),
                showContent = bundle.getBoolean("reloaded", false),
            )
        }
    }
}

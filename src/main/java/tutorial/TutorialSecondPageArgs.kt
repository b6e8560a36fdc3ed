/*
 * Reads the second page's arguments from a bundle; a missing isFromRegistration reads as false.
 */
package tutorial

import android.os.Bundle
import androidx.navigation.NavArgs

/**
 * Navigation arguments for the second tutorial page, as NextAction sends them.
 */
data class TutorialSecondPageArgs(
    val annualFootprint: String,
    val isFromRegistration: Boolean,
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): TutorialSecondPageArgs {
            bundle.classLoader = TutorialSecondPageArgs::class.java.classLoader
            // A missing or null annualFootprint throws IllegalArgumentException instead of
            // yielding args with no footprint.
            val annualFootprint = requireNotNull(bundle.getString("annualFootprint")) {
                "Required argument \"annualFootprint\" is missing or null"
            }
            return TutorialSecondPageArgs(annualFootprint, bundle.getBoolean("isFromRegistration", false))
        }
    }
}

/*
 * Reads the first tutorial page's arguments, failing fast when the step text is absent.
 */
package args

import android.os.Bundle
import androidx.navigation.NavArgs

/**
 * Navigation arguments for the first tutorial page; the step text arrives under the annualFootprint
 * key that Tutorials sends.
 */
data class TutorialFirstPageFragmentArgs(
    val stepText: String,
    val isFromRegistration: Boolean,
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): TutorialFirstPageFragmentArgs {
            bundle.classLoader = TutorialFirstPageFragmentArgs::class.java.classLoader
            // A missing or null value throws IllegalArgumentException with this message, before
            // any object is built.
            val stepText = requireNotNull(bundle.getString("annualFootprint")) {
                "Required argument \"annualFootprint\" is missing or null"
            }
            // An absent isFromRegistration reads as false.
            return TutorialFirstPageFragmentArgs(stepText, bundle.getBoolean("isFromRegistration", false))
        }
    }
}

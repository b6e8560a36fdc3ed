/*
 * Parses the page's bundle: goal is required and read from the annualFootprint key, while a
 * missing fromFriends reads as false.
 */
package tutorial

import android.os.Bundle
import androidx.navigation.NavArgs

/**
 * Navigation arguments for the tutorial loading page: the goal arrives under the annualFootprint key
 * that NextActionDirections sends; fromFriends is false unless a sender sets it.
 */
data class TutorialLoadingFragmentArgs(
    val goal: String,
    val fromFriends: Boolean,
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): TutorialLoadingFragmentArgs {
            bundle.classLoader = TutorialLoadingFragmentArgs::class.java.classLoader
            // A missing or null annualFootprint throws IllegalArgumentException with this message,
            // so no args exist without a goal.
            val goal = requireNotNull(bundle.getString("annualFootprint")) {
                "Required argument \"annualFootprint\" is missing or null"
            }
            return TutorialLoadingFragmentArgs(goal, bundle.getBoolean("fromFriends", false))
        }
    }
}

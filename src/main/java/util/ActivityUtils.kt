package util

import android.content.res.Resources
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.NavDirections
import androidx.navigation.NavOptions
import navutil.defaultSessionBuilder
import navutil.navigateSafely

/**
 * Helpers shared by activities, fragments and views.
 */
object ActivityUtils {

    @JvmStatic
    fun dpToPx(dp: Int): Float = dp * Resources.getSystem().displayMetrics.density

    @JvmStatic
    fun getColor(fragment: Fragment, @ColorRes id: Int): Int = ContextCompat.getColor(fragment.requireContext(), id)

    /** Navigation options with the app's default screen transitions. */
    @JvmStatic
    fun defaultNavOptions(): NavOptions.Builder = defaultSessionBuilder()

    /** Navigates unless the action is unknown from the current destination. */
    @JvmStatic
    fun navigate(navController: NavController, directions: NavDirections, navOptions: NavOptions? = null) =
        navController.navigateSafely(directions, navOptions)
}

/*
 * Small extensions that each wrap one AndroidX or framework call, plus a guard against navigating
 * from the wrong destination.
 */
package extensions

import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.NavDirections

/**
 * requireContext throws IllegalStateException if the fragment is not attached.
 */
fun Fragment.getColor(@ColorRes id: Int): Int = ContextCompat.getColor(requireContext(), id)

fun navigate(navController: NavController, directions: NavDirections) = navController.navigate(directions)

/**
 * Navigates only when the current destination has the action, so a double tap does not navigate
 * twice.
 */
fun NavController.navigateSafely(direction: navigation.NavigationDirection) {
    // A null current destination also skips navigation instead of throwing.
    if (currentDestination?.getAction(direction.actionId) != null) {
        navigate(direction.actionId, direction.arguments)
    }
}

fun android.app.Activity.changeStatusBar() {
    // A light status bar appearance means dark status bar icons, for a light background.
    androidx.core.view.WindowInsetsControllerCompat(window, window.decorView).isAppearanceLightStatusBars = true
}

/**
 * Uses the system display density, not the app's configuration: 16 at density 2.0 gives 32.0.
 */
val Int.dpToPx: Float
    get() = this * android.content.res.Resources.getSystem().displayMetrics.density

/**
 * Takes id before rootView, the reverse of ViewBindings' order, and returns null when nothing
 * matches.
 */
fun findChildViewById(id: Int, rootView: android.view.View): android.view.View? =
    androidx.viewbinding.ViewBindings.findChildViewById(rootView, id)

/**
 * Hands this bundle to the listeners of requestKey in the fragment's parent fragment manager.
 */
fun android.os.Bundle.setFragmentResult(fragment: Fragment, requestKey: String) =
    fragment.parentFragmentManager.setFragmentResult(requestKey, this)

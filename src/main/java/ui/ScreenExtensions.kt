/*
 * Small helpers for dp conversion, guarded navigation, system bars and scroll setup, each acting
 * on the object it extends.
 */
package ui

import android.app.Activity
import android.content.res.Resources
import android.view.View
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.core.widget.NestedScrollView
import androidx.navigation.NavController
import androidx.navigation.NavDirections

/**
 * Uses the system display density, not a context's; for example, 16 dp at density 2.0 gives 32.0
 * px.
 */
fun dpToPx(dp: Int): Float = dp * Resources.getSystem().displayMetrics.density

/**
 * Navigates only when the current destination has the action, so a double tap does not navigate
 * twice.
 */
fun NavController.navigateSafely(directions: NavDirections) {
    // A null current destination also skips navigation; getAction looks up the action on the
    // destination and its parent graphs.
    if (currentDestination?.getAction(directions.actionId) != null) {
        navigate(directions)
    }
}

/**
 * Shows the system bars again, with dark icons on the light screen.
 */
fun Activity.restoreSystemBars() {
    WindowInsetsControllerCompat(window, window.decorView).apply {
        show(WindowInsetsCompat.Type.systemBars())
        isAppearanceLightStatusBars = true
    }
}

/**
 * Lets the content scroll inside the refresh layout without an over-scroll glow.
 */
fun NestedScrollView.applyScrollBehavior() {
    isNestedScrollingEnabled = true
    overScrollMode = View.OVER_SCROLL_NEVER
}

/*
 * Implements both selection and reselection, so the one instance must be set as both listeners on
 * the bar to get both behaviours.
 */
package bottomnav

import android.view.MenuItem
import com.fennorio.presentation.navigation.BottomNavController
import com.google.android.material.bottomnavigation.BottomNavigationView

/** Hands the bottom bar's taps to the controller: a new tab is shown, a tapped tab pops to its root. */
class BottomNavigationListener(
    private val controller: BottomNavController,
) : BottomNavigationView.OnNavigationItemSelectedListener,
    BottomNavigationView.OnNavigationItemReselectedListener {

    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        controller.selectMenuItem(item)
        // True lets the bar show the tapped item as selected.
        return true
    }

    override fun onNavigationItemReselected(item: MenuItem) {
        // Reselection returns nothing, so the bar's selection stays as it is.
        controller.navigateToMenuItem(item)
    }
}

package app.navigation

import android.os.Bundle
import androidx.navigation.NavDirections

/**
 * Holds the tab index the home screen opens on, stored under "selectedItemId", which the home screen reads.
 */
internal data class NavigateToHomePage(
    private val selectedTab: Int
) : NavDirections {
    override fun getActionId(): Int = R.id.action_global_home
    override fun getArguments(): Bundle
        = Bundle().apply {
            putInt("selectedItemId", selectedTab)
        }
}

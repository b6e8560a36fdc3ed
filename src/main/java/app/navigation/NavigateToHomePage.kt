package app.navigation

import android.os.Bundle
import androidx.navigation.NavDirections

/**
 * Holds the tab index the home screen opens on, stored under "selectedTab".
 */
internal data class NavigateToHomePage(
    private val selectedTab: Int
) : NavDirections {
    override fun getActionId(): Int = R.id.action_global_home
    override fun getArguments(): Bundle
        = Bundle().apply {
            putInt("selectedTab", selectedTab)
        }
}

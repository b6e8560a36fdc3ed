package app.navigation

import android.os.Bundle
import androidx.navigation.NavDirections

/**
 * Holds the tab index the home screen opens on, stored under "selectedTab".
 */
internal data class NavigateToHomePage(
    private val selectedTab: Int
) : NavDirections {
    override val actionId: Int = R.id.action_global_home
    override val arguments: Bundle
        get() = Bundle().apply {
            putInt("selectedTab", selectedTab)
        }
}

/*
 * Builds a fresh state on each call and holds no fields; every value in it is a resource id.
 */
package bottomnav

import com.fennorio.R
import com.fennorio.presentation.navigation.BottomNavController

/**
 * The home tabs: each with its container, its menu item (the id of its root destination) and its
 * own graph, so each keeps its own back stack.
 */
class BottomNavigationProvider {

    /**
     * The starting tab, selectedItemId, is the first item's menu id, oblaNorFragment; an id not
     * among the items would match no tab.
     */
    fun state(): BottomNavigationState = BottomNavigationState(
        items = listOf(
            BottomNavController.NavigationItem(R.id.my_impact_container, R.id.oblaNorFragment, R.xml.nav_my_impact),
            BottomNavController.NavigationItem(R.id.take_action_container, R.id.takeActionFragment, R.xml.nav_take_action),
            BottomNavController.NavigationItem(R.id.green_tips_container, R.id.vellaTiaFragment, R.xml.nav_green_tips),
            BottomNavController.NavigationItem(R.id.community_container, R.id.communityFragment, R.xml.nav_community),
        ),
        selectedItemId = R.id.oblaNorFragment,
    )

    /**
     * A plain data class, so two states with equal lists and ids compare equal.
     */
    data class BottomNavigationState(
        val items: List<BottomNavController.NavigationItem>,
        val selectedItemId: Int,
    )
}

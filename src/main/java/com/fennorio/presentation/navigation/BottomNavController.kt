package com.fennorio.presentation.navigation

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.view.MenuItem
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.fragment.NavHostFragment
import bottomnav.BottomNavigationListener
import bottomnav.BottomNavigationProvider
import com.google.android.material.bottomnavigation.BottomNavigationView
import navhost.findNavController

/**
 * Keeps one NavHostFragment per bottom tab, tagged with the tab's menu item id, and shows only the
 * selected one.
 */
class BottomNavController constructor(
    private val fragmentManager: FragmentManager,
    private val onItemSelected: (NavigationItem, BottomNavBackStack) -> Unit,
    private val onDestinationChangedListener: (Int) -> Unit,
    private val onBackAtRoot: () -> Unit,
) : NavController.OnDestinationChangedListener {

    private val navigationItems = ArrayList<NavigationItem>()

    lateinit var navigationBackStack: BottomNavBackStack

    fun navigateToMenuItem(menuItem: MenuItem) {
        // Looks up the host of the visible tab, whose container is the last back stack entry.
        val navController =
            fragmentManager.findFragmentById(navigationBackStack.last().containerId)?.findNavController()
        // Pops the visible tab's graph back to the destination whose id matches the menu item id,
        // keeping that destination; throws if no tab has this item id.
        navController?.popBackStack(navigationItems.first { navItem ->
            navItem.menuItemId == menuItem.itemId
        }.menuItemId, false)
    }

    fun selectMenuItem(menuItem: MenuItem) {
        val newTab = navigationItems.first { navItem ->
            navItem.menuItemId == menuItem.itemId
        }
        // Throws NoSuchElementException if no configured tab has this menu item id.
        switchTo(newTab)
    }

    /**
     * With no argument, shows the tab at the top of the back stack again.
     */
    private fun switchTo(newTab: NavigationItem = navigationBackStack.last()) {
        var fragment = fragmentManager.findFragmentByTag(newTab.menuItemId.toString())

        // The host for a tab is created once, the first time the tab is shown.
        if (fragment == null) {
            val fragmentTransaction = fragmentManager.beginTransaction()
            fragment = NavHostFragment.create(newTab.navGraphId)
            fragmentTransaction.add(newTab.containerId, fragment, newTab.menuItemId.toString())
            fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
            fragmentTransaction.setPrimaryNavigationFragment(fragment)
            fragmentTransaction.commitNow()
        } else {
            val fragmentTransaction = fragmentManager.beginTransaction()
            fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
            fragmentTransaction.setPrimaryNavigationFragment(fragment)
            fragmentTransaction.commitNow()
            // An existing host does not report its current destination again, so it is reported
            // here.
            fragmentManager.primaryNavigationFragment
                ?.findNavController()
                ?.currentDestination?.let { onDestinationChangedListener(it.id) }
        }

        fragmentManager.findFragmentByTag(newTab.menuItemId.toString())
            ?.let { tabFragment ->
                tabFragment.findNavController().run {
                    // Removes this controller as a listener before adding it back, so repeated
                    // switches never register it twice.
                    removeOnDestinationChangedListener(this@BottomNavController)
                    addOnDestinationChangedListener(this@BottomNavController)
                }
                val attachFragmentTransaction = fragmentManager.beginTransaction()
                attachFragmentTransaction.attach(tabFragment)
                attachFragmentTransaction.commit()
            }

        // Detaches every other tab's host so only the selected tab stays attached.
        navigationItems.forEach { navCtrlId ->
            fragmentManager.findFragmentByTag(navCtrlId.menuItemId.toString())?.let { navController ->
                if (navController != fragment) {
                    val updateFragmentTransaction = fragmentManager.beginTransaction()
                    updateFragmentTransaction.detach(navController)
                    updateFragmentTransaction.commit()
                }
            }
        }
        navigationBackStack.run {
            // Removing before adding keeps each tab at most once and moves it to the top, e.g. [A,
            // B, C] after selecting B becomes [A, C, B].
            remove(newTab)
            add(newTab)
        }
        onItemSelected(newTab, navigationBackStack)
    }

    override fun onDestinationChanged(
        controller: NavController, destination: NavDestination, arguments: Bundle?,
    ) {
        onDestinationChangedListener(destination.id)
    }

    /**
     * Pops inside the current tab first, then returns to the previous tab, then to the first tab,
     * and only at the first tab's root calls onBackAtRoot.
     */
    fun onBackPressed() {
        val navController =
            fragmentManager.findFragmentById(navigationBackStack.last().containerId)!!.findNavController()
        when {
            navController.previousBackStackEntry != null -> {
                navController.popBackStack()
            }
            navigationBackStack.size > 1 -> {
                navigationBackStack.removeLastItem()
                switchTo()
            }
            // A single tab that is not the first is swapped for the first, e.g. [C] becomes [A].
            navigationBackStack.last() != navigationItems.first() -> {
                navigationBackStack.run {
                    removeLastItem()
                    add(0, navigationItems.first())
                    switchTo()
                }
            }
            else -> {
                onBackAtRoot()
            }
        }
    }

    val isInitialized get() = ::navigationBackStack.isInitialized

    fun initialize() {
        // The stack starts with the first configured tab only, so setup must run first or first()
        // throws. A new view of the same screen keeps the stack and shows its top tab again.
        if (!isInitialized) navigationBackStack =
            BottomNavBackStack().apply { addAll(arrayOf(navigationItems.first())) }
        switchTo()
    }

    fun setup(state: BottomNavigationProvider.BottomNavigationState, bottomNavigationView: BottomNavigationView) {
        navigationItems.clear()
        navigationItems.addAll(state.items)
        bottomNavigationView.selectedItemId = state.selectedItemId
        bottomNavigationView.setOnNavigationItemSelectedListener(BottomNavigationListener(this))
        bottomNavigationView.setOnNavigationItemReselectedListener(BottomNavigationListener(this))
    }

    data class NavigationItem(
        val containerId: Int,
        val menuItemId: Int,
        val navGraphId: Int,
    ) : Parcelable {
        override fun describeContents() = 0

        /**
         * Fields are written in constructor order, which is the order createFromParcel reads them
         * back.
         */
        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeInt(containerId)
            out.writeInt(menuItemId)
            out.writeInt(navGraphId)
        }

        companion object CREATOR : Parcelable.Creator<NavigationItem> {
            override fun createFromParcel(parcel: Parcel): NavigationItem =
                NavigationItem(parcel.readInt(), parcel.readInt(), parcel.readInt())

            override fun newArray(size: Int): Array<NavigationItem?> =
                arrayOfNulls(size)
        }
    }
}

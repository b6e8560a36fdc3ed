/*
 * Screens reach their host activity through this interface: they get its navigator, ask it to
 * refresh home and set a bottom margin.
 */
package com.fennorio.core_module.core.navigation

import com.fennorio.presentation.navigation.FennoRioNavigator

/** The activity that hosts the app's screens (MainActivity). */
interface MainHost {
    fun getNavigator(): FennoRioNavigator

    fun refreshHome()

    fun setBottomMargin(dimension: Int, activeValue: Boolean)
}

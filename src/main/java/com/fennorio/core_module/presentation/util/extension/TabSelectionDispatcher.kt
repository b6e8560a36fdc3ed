/*
 * Adapts three lambdas to TabLayout.OnTabSelectedListener and hands each tab unchanged to the
 * lambda for its event. Callers pass empty lambdas for events they don't care about.
 */
package com.fennorio.core_module.presentation.util.extension

import com.google.android.material.tabs.TabLayout

/**
 * The parameter order differs from the interface's method order, so callers pass named arguments
 * to keep the lambdas matched.
 */
class TabSelectionDispatcher(
    private val reselectedListener: (tab: TabLayout.Tab) -> Unit,
    private val unselectedListener: (tab: TabLayout.Tab) -> Unit,
    private val selectedListener: (tab: TabLayout.Tab) -> Unit
) : TabLayout.OnTabSelectedListener {

    override fun onTabReselected(tab: TabLayout.Tab) {
        reselectedListener.invoke(tab)
    }

    override fun onTabSelected(tab: TabLayout.Tab) {
        selectedListener.invoke(tab)
    }

    override fun onTabUnselected(tab: TabLayout.Tab) {
        unselectedListener.invoke(tab)
    }
}

/*
 * Switches the host activity's status bar between dark and light as the list scrolls.
 */
package com.fennorio.home.presentation.takeaction

import androidx.recyclerview.widget.RecyclerView
import util.ActivityUtils

class TakeActionScrollListener(
    private val fragment: TakeActionFragment,
) : RecyclerView.OnScrollListener() {

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        // Nothing happens while the fragment has no activity, and an offset of 451 gives the dark
        // bar while 450 or less gives the light one.
        fragment.activity?.let { holderActivity ->
            // Status bar style depends on how far the list has scrolled
            if (recyclerView.computeVerticalScrollOffset() > 450) {
                ActivityUtils.setDarkStatusBar(holderActivity)
            } else {
                ActivityUtils.setLightStatusBar(holderActivity)
            }
        }
    }

}

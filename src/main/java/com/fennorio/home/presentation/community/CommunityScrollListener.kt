/*
 * Ties the community screen's header to the list's total vertical scroll offset. On each scroll
 * event, CommunityFragment.shouldShowImpact decides from that offset whether the avatar, divider
 * and title are shown. Views that should show and are not yet visible fade in, and the rest are
 * hidden. The same offset then picks the status bar style.
 */
package com.fennorio.home.presentation.community

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.fennorio.core_module.presentation.util.extension.fadeIn
import com.fennorio.core_module.presentation.util.extension.hide
import util.ActivityUtils

class CommunityScrollListener(private val communityFragment: CommunityFragment) : RecyclerView.OnScrollListener() {

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        // The offset is the total vertical scroll in pixels, and the checks below use it as
        // this@offset.
        with(recyclerView.computeVerticalScrollOffset()) offset@{
            with(communityFragment.binding.avatarImage) {
                if (communityFragment.shouldShowImpact(this@offset))
                {
                    // Checking visibility first keeps fadeIn from being called again on every
                    // scroll event while the view is already visible.
                    if (visibility != View.VISIBLE)
                    {
                        fadeIn()
                    }
                }
                else hide()
            }

            with(communityFragment.binding.divider) {
                if (communityFragment.shouldShowImpact(this@offset))
                {
                    if (visibility != View.VISIBLE)
                    {
                        fadeIn()
                    }
                }
                else hide()
            }

            with(communityFragment.binding.titleText) {
                if (communityFragment.shouldShowImpact(this@offset))
                {
                    if (visibility != View.VISIBLE)
                    {
                        fadeIn()
                    }
                }
                else hide()
            }

            // Past 450 px of scroll the status bar switches to its dark style
            communityFragment.activity?.let {
                // This runs only while the fragment has an activity. For example, an offset of 451
                // gives the dark style, and 450 or less gives the light one.
                if (this@offset > 450)
                {
                    ActivityUtils.setStatusBarDark(it)
                }
                else
                {
                    ActivityUtils.setStatusBarLight(it)
                }
            }
        }
    }
}

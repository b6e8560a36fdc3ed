/*
 * Runs one of three actions on a click, chosen by clickType: BACK and RELOAD act on a
 * CommunityFragment, and any other value dismisses a CommunityDetailsFragment.
 */
package com.fennorio.home.presentation.community

import android.view.View
import androidx.fragment.app.Fragment

class CommunityClickListener(private val fragment: Fragment, private val clickType: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when(clickType) {
            // Each branch casts the held fragment, so the fragment must be of the type its
            // clickType expects.
            BACK -> with(fragment as CommunityFragment) { navigateBack() }
            RELOAD -> with(fragment as CommunityFragment) { communityViewModel.loadCommunity() }
            else -> with(fragment as CommunityDetailsFragment) { dismiss() }
        }
    }

    companion object {
        const val BACK = 1
        const val RELOAD = 0
    }
}

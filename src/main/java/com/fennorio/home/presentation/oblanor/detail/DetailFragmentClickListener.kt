/*
 * Forwards a view click to the project details fragment: action 0 dismisses it, and any other
 * action code shares the referral.
 */
package com.fennorio.home.presentation.oblanor.detail

import android.view.View

internal class DetailFragmentClickListener(private val fragment: OblaNorSupportProjectsDetailsFragment, private val action: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (action) {
            0 -> {
                fragment.dismiss()
            }
            else -> {
                fragment.shareReferral()
            }
        }
    }
}

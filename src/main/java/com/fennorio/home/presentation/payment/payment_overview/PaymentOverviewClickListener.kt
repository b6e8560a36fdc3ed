/*
 * Handles taps on the payment overview: action 0 navigates up through the fragment's
 * NavController, and any other action calls the fragment's onConfirmClicked.
 */
package com.fennorio.home.presentation.payment.payment_overview

import android.view.View
import helpers.ViewFinder

class PaymentOverviewClickListener(
    private val fragment: PaymentOverviewFragment,
    private val action: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        when(action) {
            0 -> ViewFinder.findNavController(fragment).navigateUp()
            else -> fragment.onConfirmClicked()
        }
    }

}

/*
 * A click handler whose action code is fixed when it is built, so one listener class can serve
 * both the dismiss and the navigate-up buttons of a PaymentResultFragment.
 */
package com.fennorio.home.presentation.payment

import android.view.View
import helpers.ViewFinder

internal class PaymentResultClickListener(
    private val fragment: PaymentResultFragment,
    private val action: Int
) : View.OnClickListener {

    // action 0 dismisses the result, any other value navigates up
    override fun onClick(v: View) {
        when (action) {
            0 -> PaymentResultFragment.dismissPaymentResult(fragment)
            else -> ViewFinder.findNavController(fragment).navigateUp()
        }
    }

}

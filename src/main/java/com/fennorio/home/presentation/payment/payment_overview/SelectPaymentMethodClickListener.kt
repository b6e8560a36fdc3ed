package com.fennorio.home.presentation.payment.payment_overview

import android.view.View

// action 0 closes the sheet, 1 picks iDEAL, anything else submits without a method
class SelectPaymentMethodClickListener(
    private val fragment: SelectPaymentMethodBottomSheetFragment,
    private val action: Int
) : View.OnClickListener {

    /**
     * Any code other than 0 or 1 falls through to selectNone.
     */
    override fun onClick(view: View) {
        when (action) {
            0 -> fragment.dismiss()
            1 -> fragment.selectIdeal()
            else -> fragment.selectNone()
        }
    }
}

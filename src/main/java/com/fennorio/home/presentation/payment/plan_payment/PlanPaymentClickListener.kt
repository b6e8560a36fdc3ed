package com.fennorio.home.presentation.payment.plan_payment

import android.view.View
import androidx.navigation.fragment.findNavController

// Click types 0 and 1 navigate back; any other type refreshes the calculation.
class PlanPaymentClickListener(val fragment: PlanPaymentFragment, val clickType: Int) : View.OnClickListener {
    /**
     * Types 0 and 1 share the back action, so adding a new forward action needs a value other than
     * 0 or 1.
     */
    override fun onClick(view: View?) {
        with(fragment) {
            when (clickType) {
                0, 1 -> this.findNavController().popBackStack()
                else -> PlanPaymentFragment.refreshCalculation(this)
            }
        }
    }
}

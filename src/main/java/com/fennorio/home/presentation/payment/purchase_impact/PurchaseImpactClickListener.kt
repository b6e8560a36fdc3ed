package com.fennorio.home.presentation.payment.purchase_impact

import android.view.View
import androidx.navigation.fragment.findNavController

// Click type 0 navigates back, 1 and any other type are handled by the fragment.
class PurchaseImpactClickListener(val fragment: PurchaseImpactFragment, val clickType: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        with(fragment) {
            when (clickType) {
                // Type 0 pops directly while type 1 goes through the fragment's own back handling,
                // so the two back paths can differ.
                0 -> this.findNavController().popBackStack()
                1 -> PurchaseImpactFragment.onBackClicked(fragment)
                else -> PurchaseImpactFragment.onContinueClicked(fragment)
            }
        }
    }
}

/*
 * Handles clicks on the unpersonalised breakdown screen: 0 shows the confirmation dialog, 1
 * navigates up, and any other clickType calls exitFlow.
 */
package com.fennorio.onboarding.presentation.calculator

import android.view.View
import androidx.navigation.fragment.findNavController

class UnpersonalisedBreakdownClickListener(
    private val fragment: CalculatorUnpersonalisedBreakdownFragment,
    private val clickType: Int
) : View.OnClickListener {

    override fun onClick(view: View?) {
        when (clickType) {
            0 -> fragment.showConfirmDialog()
            1 -> fragment.findNavController().navigateUp()
            else -> fragment.exitFlow()
        }
    }
}

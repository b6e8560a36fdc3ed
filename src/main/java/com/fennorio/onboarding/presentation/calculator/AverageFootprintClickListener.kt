/*
 * Sends a click to one of three actions on the average-footprint fragment, chosen by the integer
 * type fixed at construction.
 */
package com.fennorio.onboarding.presentation.calculator

import android.view.View
import androidx.navigation.fragment.findNavController

internal class AverageFootprintClickListener(
    val fragment: CalculatorAverageFootprintFragment,
    val type: Int,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        // Type 0 pops the back stack, 1 continues, and any other value, such as 2 or -1, goes
        // back.
        when (type) {
            0 -> fragment.findNavController().popBackStack()
            1 -> fragment.onContinueClick()
            else -> fragment.onBackClick()
        }
    }
}

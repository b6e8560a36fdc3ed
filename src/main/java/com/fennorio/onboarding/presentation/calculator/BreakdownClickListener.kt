/*
 * Routes clicks on the calculator breakdown screen by a fixed action code given at construction,
 * so one listener class can serve several views.
 */
package com.fennorio.onboarding.presentation.calculator

import androidx.navigation.fragment.findNavController
import app.binding.parts.InflatedTwoTextBinding

class BreakdownClickListener(
    val fragment: CalculatorBreakdownFragment,
    val action: Int
) : android.view.View.OnClickListener {
    override fun onClick(view: android.view.View?) {
        // Codes: 0 pops the back stack, 1 skips, 2 opens the info dialog, and any other value
        // continues; for example, action 5 calls onContinueClick.
        when (action) {
            0 -> {
                fragment.findNavController().popBackStack()
            }
            1 -> {
                fragment.onSkipClick()
            }
            2 -> {
                // The dialog is built fresh on each click with the CalculatorInfoDialog style and
                // a two-text layout that holds the info title and description.
                val builder =
                    androidx.appcompat.app.AlertDialog.Builder(
                        fragment.requireContext(),
                        com.fennorio.R.style.CalculatorInfoDialog
                    )
                val bindingDialog =
                    InflatedTwoTextBinding.inflate(android.view.LayoutInflater.from(fragment.context))
                bindingDialog.secondText.setText(fragment.resources.getString(com.fennorio.R.string.calculator_info_description))
                bindingDialog.firstText.setText(fragment.resources.getString(com.fennorio.R.string.calculator_info_title))
                builder.setView(bindingDialog.getRootLayout())
                val mDialog: android.app.Dialog = builder.create()
                mDialog.show()
            }
            else -> {
                fragment.onContinueClick()
            }
        }
    }

}

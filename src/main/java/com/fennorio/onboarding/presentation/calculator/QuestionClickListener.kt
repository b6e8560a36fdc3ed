/*
 * Routes clicks on a calculator question by action code: 0 asks the user to confirm leaving, 1
 * goes back at once, and any other code submits the answer.
 */
package com.fennorio.onboarding.presentation.calculator

import com.fennorio.core_module.presentation.util.dialog.showNativeDialog

class QuestionClickListener(val action: Int, val fragment: CalculatorQuestionFragment) :
    android.view.View.OnClickListener {
    override fun onClick(view: android.view.View?) {
        when (action) {
            0 -> {
                // Back navigation runs only through the confirm action; if the fragment has lost
                // its activity by then, the null check skips it.
                fragment.showNativeDialog(
                    fragment.resources.getString(com.fennorio.R.string.calculator_leave_title),
                    message = fragment.resources.getString(com.fennorio.R.string.calculator_leave_message),
                    actionButton = fragment.resources.getString(com.fennorio.R.string.calculator_leave_confirm),
                    action = { fragment.activity?.onBackPressed() },
                    neutralButton = fragment.resources.getString(com.fennorio.R.string.calculator_leave_cancel)
                )
            }
            1 -> {
                fragment.activity?.onBackPressed()
            }
            else -> {
                fragment.submitAnswer()
            }
        }
    }

}

package com.fennorio.onboarding.presentation.calculator

import com.fennorio.core_module.presentation.util.dialog.showNativeDialog

/**
 * Action 0 confirms before leaving, 1 leaves at once, and any other value submits the current
 * answer.
 */
class QuestionClickListener(val action: Int, val fragment: CalculatorQuestionFragment) :
    android.view.View.OnClickListener {
    override fun onClick(view: android.view.View?) {
        when (action) {
            0 -> {
                // Back navigation happens only from the positive button; the negative button just
                // closes the dialog.
                fragment.showNativeDialog(
                    fragment.resources.getString(2132017347),
                    message = fragment.resources.getString(2132017346),
                    actionButton = fragment.resources.getString(2132017417),
                    action = { fragment.activity?.onBackPressed() },
                    neutralButton = fragment.resources.getString(2132017411)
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

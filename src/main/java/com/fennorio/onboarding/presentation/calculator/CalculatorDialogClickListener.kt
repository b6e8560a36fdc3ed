/*
 * Handles calculator dialog clicks by action code: 0 and 1 both dismiss target as an AlertDialog,
 * and any other code toggles the checkbox in target's scroll content. A target of the wrong type
 * throws ClassCastException on click.
 */
package com.fennorio.onboarding.presentation.calculator

import app.binding.parts.CheckableItemBinding
import app.binding.parts.ScrollContentBinding

class CalculatorDialogClickListener(val action: Int, val target: Any) :
    android.view.View.OnClickListener {
    override fun onClick(view: android.view.View?) {
        when (action) {
            0 -> {
                (target as androidx.appcompat.app.AlertDialog).dismiss()
            }
            1 -> {
                (target as androidx.appcompat.app.AlertDialog).dismiss()
            }
            else -> {
                val checkBox =
                    ((target as ScrollContentBinding).contentBinding.checkableItem as CheckableItemBinding).checkBox
                checkBox.isChecked = !checkBox.isChecked
            }
        }
    }

}

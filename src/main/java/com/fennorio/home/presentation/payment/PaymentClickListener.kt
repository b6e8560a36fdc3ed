/*
 * Maps clicks on the payment screen to actions by code: 0 and 1 both navigate back, 2 continues,
 * and any other code cancels.
 */
package com.fennorio.home.presentation.payment

import android.view.View
import fragmentnav.FragmentNavigation

internal class PaymentClickListener(private val fragment: PaymentFragment, private val action: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (action) {
            0 -> {
                FragmentNavigation.controllerOf(fragment).navigateBack()
            }
            1 -> {
                FragmentNavigation.controllerOf(fragment).navigateBack()
            }
            2 -> {
                fragment.onContinueClick()
            }
            else -> {
                fragment.onCancelClick()
            }
        }
    }
}

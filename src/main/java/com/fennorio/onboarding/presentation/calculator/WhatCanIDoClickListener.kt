/*
 * Handles clicks on the what-can-I-do screen: 0 calls handleOffsetClick, 1 calls
 * handleVellaTiaClick, and any other clickType navigates up.
 */
package com.fennorio.onboarding.presentation.calculator

import android.view.View
import androidx.navigation.fragment.findNavController

class WhatCanIDoClickListener(
    private val fragment: WhatCanIDoAboutItFragment,
    private val clickType: Int
) : View.OnClickListener {

    override fun onClick(view: View?) {
        when (clickType) {
            0 -> fragment.handleOffsetClick()
            1 -> fragment.handleVellaTiaClick()
            else -> fragment.findNavController().navigateUp()
        }
    }
}

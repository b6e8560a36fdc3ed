/*
 * error reads the toolbar part's titleView, and setText only forwards its text to setButtonText,
 * adding nothing.
 */
package com.fennorio.home.presentation.payment

import app.binding.parts.StatusBarScreenBinding
import com.fennorio.core_module.presentation.util.view.FennoRioLoadingButton

// The buy-leaves screen's names: an input field's error text and the redeem button's label.
val StatusBarScreenBinding.error get() = titleView

fun FennoRioLoadingButton.setText(text: String) = setButtonText(text)

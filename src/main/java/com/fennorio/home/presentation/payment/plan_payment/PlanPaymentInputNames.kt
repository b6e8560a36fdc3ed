/*
 * text reads inputText, and setOnTextChanged hands the listener unchanged to
 * setOnTextChangedListener, so both behave exactly like the field's own members.
 */
package com.fennorio.home.presentation.payment.plan_payment

import com.fennorio.core_module.presentation.util.view.FennoRioInputField

// The plan checkout's names for the promotion field's text and its change listener.
val FennoRioInputField.text: String get() = inputText

fun FennoRioInputField.setOnTextChanged(listener: (String) -> Unit) = setOnTextChangedListener(listener)

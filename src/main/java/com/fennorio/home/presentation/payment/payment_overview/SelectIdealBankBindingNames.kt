/*
 * Getter aliases that return the named fields unchanged. close repeats the onboarding package's
 * StatusBarScreenBinding.close, and both return iconView, so either import gives the same view.
 */
package com.fennorio.home.presentation.payment.payment_overview

import app.binding.LanguageSheetBinding
import app.binding.parts.StatusBarScreenBinding

// The bank picker's names for the views of select_ideal_bank_fragment and its toolbar.
val LanguageSheetBinding.toolbar get() = toolbarBinding
val LanguageSheetBinding.next get() = confirmButton

val StatusBarScreenBinding.toolbarTitle get() = titleView
val StatusBarScreenBinding.backIcon get() = backgroundView
val StatusBarScreenBinding.close get() = iconView

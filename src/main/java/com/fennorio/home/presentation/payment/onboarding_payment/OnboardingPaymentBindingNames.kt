/*
 * Getter aliases over two bindings. On the panel binding, toolbar is buttonPanel. On the status
 * bar part, back is backgroundView and close is iconView. Each getter returns its field unchanged.
 */
package com.fennorio.home.presentation.payment.onboarding_payment

import app.binding.TextButtonPanelBinding
import app.binding.parts.StatusBarScreenBinding

// The onboarding purchase screen's names for the views of onboarding_payment_view and its toolbar.
val TextButtonPanelBinding.toolbar get() = buttonPanel
val TextButtonPanelBinding.titleText get() = title
val TextButtonPanelBinding.actionButton get() = button

val StatusBarScreenBinding.back get() = backgroundView
val StatusBarScreenBinding.close get() = iconView
val StatusBarScreenBinding.title get() = titleView

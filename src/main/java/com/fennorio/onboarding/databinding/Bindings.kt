/*
 * Type aliases let the calculator screens use their own binding names while the shared bindings do
 * the work; an alias creates no new class.
 */
package com.fennorio.onboarding.databinding

// The screens' binding names, joined to the bindings that match their layouts.
typealias CalculatorBreakdownFragmentBinding = app.binding.FootprintBinding
typealias CalculatorUnpersonalisedBreakdownFragmentBinding = ui.binding.WhereYouStandBinding
typealias FootprintWhatCanIDoAboutItBinding = ui.binding.CardPairBinding

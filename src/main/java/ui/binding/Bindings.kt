/*
 * Each alias is only a second name: code using it gets the aliased binding's views and inflate
 * methods unchanged.
 */
package ui.binding

// The screens' binding names, joined to the bindings that match their layouts.
typealias CalculatorAverageFootprintFragmentBinding = app.binding.BannerPagerBinding
typealias CalculatorBreakdownBinding = app.binding.FootprintBinding
typealias CalculatorSelectCountryFragmentBinding = ui.binding.SpinnerFormBinding

/*
 * Both names are typealiases, so each is the very same binding class as its target, not a new
 * type.
 */
package com.fennorio.core_module.databinding

// The screens' binding names, joined to the bindings that match their layouts.
typealias CalculatorPersonalisedQuestionsFragmentBinding = app.binding.parts.LoadingPagerBinding
typealias CalculatorPersonalisedQuestionsItemViewBinding = app.binding.parts.ScrollContentBinding

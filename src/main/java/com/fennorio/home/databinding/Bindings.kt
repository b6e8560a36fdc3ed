/*
 * Each alias makes a home screen's binding name the very same type as its app.binding class, so
 * the two names are interchangeable with no conversion between them.
 */
package com.fennorio.home.databinding

// The screens' binding names, joined to the bindings that match their layouts.
typealias ImpactFragmentBinding = app.binding.MainScreenBinding
typealias OblanorSupportProjectsDetailBottomSheetBinding = app.binding.TabbedLoadingListBinding
typealias OnboardingPaymentViewBinding = app.binding.TextButtonPanelBinding
typealias ProfileFragmentBinding = app.binding.CollapsingHeaderBinding
typealias SelectPaymentMethodFragmentBinding = app.binding.CardPairBinding
typealias TakeactionBreakdownFragmentBinding = app.binding.FootprintBinding

package com.fennorio.onboarding.databinding

// The screens' binding names, joined to the bindings that match their layouts.
typealias CalculatorBreakdownFragmentBinding = app.binding.FootprintBinding
typealias CalculatorUnpersonalisedBreakdownFragmentBinding = ui.binding.WhereYouStandBinding
typealias CarouselFragmentBinding = ui.binding.PlayerPagerBinding
typealias CarouselStepFragmentBinding = ui.binding.ImageWithLabelsBinding
typealias FootprintWhatCanIDoAboutItBinding = ui.binding.CardPairBinding
typealias OnboardingFragmentBinding = ui.binding.PlayerStatusBinding
typealias SelectCountryFragmentBinding = ui.binding.SpinnerFormBinding
typealias VerifyEmailFragmentBinding = ui.binding.LoadingScreenBinding

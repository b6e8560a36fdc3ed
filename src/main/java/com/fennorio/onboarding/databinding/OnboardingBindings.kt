/*
 * Aliases give each onboarding fragment its own binding name. An alias adds no type, so each name
 * is the shared binding class itself, with that class's methods and fields.
 */
package com.fennorio.onboarding.databinding

// The onboarding screens' bindings, under the names of the shared bindings that bind the same layouts.
typealias OnboardingFragmentBinding = ui.binding.PlayerStatusBinding
typealias CarouselFragmentBinding = ui.binding.PlayerPagerBinding
typealias CarouselStepFragmentBinding = ui.binding.ImageWithLabelsBinding
typealias SelectCountryFragmentBinding = ui.binding.SpinnerFormBinding
typealias VerifyEmailFragmentBinding = ui.binding.LoadingScreenBinding

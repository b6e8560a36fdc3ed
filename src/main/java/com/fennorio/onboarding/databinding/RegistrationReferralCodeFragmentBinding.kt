package com.fennorio.onboarding.databinding

// The referral code screen's binding, under the name of the shared form binding that binds its layout.
typealias RegistrationReferralCodeFragmentBinding = ui.binding.FormLayoutBinding

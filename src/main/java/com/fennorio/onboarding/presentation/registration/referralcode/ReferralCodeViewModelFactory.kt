package com.fennorio.onboarding.presentation.registration.referralcode

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.fennorio.onboarding.di.onboardingComponent

class ReferralCodeViewModelFactory() : ViewModelProvider.Factory {

    /**
     * Always returns the referral code view model, whatever modelClass asks for; the unchecked
     * cast relies on that.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        @Suppress("UNCHECKED_CAST")
        return onboardingComponent().registrationReferralCodeViewModelFactory().create() as T
    }

}

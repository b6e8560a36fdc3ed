/*
 * Supplies view models by asking ComponentProvider's component for its referral-code view model
 * factory; modelClass is ignored and the result is cast to T unchecked.
 */
package com.fennorio.onboarding.presentation.registration.referralcode

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.google.firebase.ComponentProvider

class ReferralCodeViewModelFactory() : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        @Suppress("UNCHECKED_CAST")
        return ComponentProvider.component().registrationReferralCodeViewModelFactory().create() as T
    }

}

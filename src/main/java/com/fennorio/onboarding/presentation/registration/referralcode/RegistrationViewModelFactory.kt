/*
 * Builds view models through the registration view model factory from ComponentProvider's
 * component; modelClass is ignored and the result is cast to T unchecked.
 */
package com.fennorio.onboarding.presentation.registration.referralcode

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.google.firebase.ComponentProvider

class RegistrationViewModelFactory() : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        @Suppress("UNCHECKED_CAST")
        return ComponentProvider.component().registrationViewModelFactory().create() as T
    }

}

/*
 * Builds the registration view model through the shared component's registration factory, which
 * takes no arguments.
 */
package com.fennorio.onboarding.presentation.registration

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.google.firebase.ComponentProvider

class RegistrationViewModelFactory2 : ViewModelProvider.Factory {
    /**
     * modelClass is ignored, so callers must only request the registration view model from this
     * factory for the cast to hold.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        ComponentProvider.component()
            .registrationViewModelFactory()
            .create() as T
}

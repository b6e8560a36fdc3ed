/*
 * Builds the view model for any requested class from the app component's quick registration view
 * model factory.
 */
package com.fennorio.onboarding.presentation.countryselector

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import common.ViewFinder

class FallbackViewModelProviderFactory : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // The requested modelClass is not consulted, so the unchecked cast only holds when the
        // caller asks for a compatible type.
        return (ViewFinder.appComponent().quickRegistrationViewModelFactory().create()) as T
    }
}

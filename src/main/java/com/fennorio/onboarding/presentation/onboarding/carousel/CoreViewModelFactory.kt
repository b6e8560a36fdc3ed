/*
 * Hands ViewModelProvider the quick-registration view model built by the core component's factory,
 * whatever modelClass asks for, through an unchecked cast.
 */
package com.fennorio.onboarding.presentation.onboarding.carousel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import di.ViewFinder

internal class CoreViewModelFactory : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return ViewFinder.coreComponent()
            .quickRegistrationViewModelFactory()
            .create() as T
    }
}

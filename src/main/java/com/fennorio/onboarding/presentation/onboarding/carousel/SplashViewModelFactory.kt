/*
 * Hands ViewModelProvider the onboarding welcome view model built by the factory that a_2.w0()
 * exposes, ignoring modelClass and casting unchecked.
 */
package com.fennorio.onboarding.presentation.onboarding.carousel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

internal class SplashViewModelFactory : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return com.google.firebase.a_2.w0()
            .onBoardingWelcomeViewModelFactory()
            .create() as T
    }
}

package com.fennorio.onboarding.presentation.onboarding.splash

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/**
 * The unchecked cast assumes the requested class is always OnBoardingWelcomeToFennoRioViewModel.
 * modelClass is ignored.
 */
@Suppress("UNCHECKED_CAST", "detekt.EmptyDefaultConstructor")
class OnBoardingViewModelFactory() : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {

        return com.google.firebase.a_2.w0().onBoardingWelcomeViewModelFactory().create() as T
    }
}

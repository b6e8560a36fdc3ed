/*
 * Hands ViewModelProvider a new carousel view model from the factory that a_2.w0() exposes;
 * modelClass is ignored, so the cast is unchecked.
 */
package com.fennorio.onboarding.presentation.onboarding.carousel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

internal class CarouselViewModelFactory : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return com.google.firebase.a_2.w0()
            .onBoardingCarouselViewModelFactory()
            .create() as T
    }
}

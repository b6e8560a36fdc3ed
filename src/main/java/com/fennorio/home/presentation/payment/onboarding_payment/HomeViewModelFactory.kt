/*
 * Returns the home view model built by the app-wide component's factory for any requested class,
 * using an unchecked cast to T.
 */
package com.fennorio.home.presentation.payment.onboarding_payment

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.google.firebase.appComponent

class HomeViewModelFactory : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return appComponent().homeViewModelFactory()
            .create() as T
    }
}

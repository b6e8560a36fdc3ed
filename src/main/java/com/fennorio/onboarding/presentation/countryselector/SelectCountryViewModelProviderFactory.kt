/*
 * Builds the view model for any requested class from the country selection factory that w0()
 * returns.
 */
package com.fennorio.onboarding.presentation.countryselector

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class SelectCountryViewModelProviderFactory : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // modelClass is ignored, and the unchecked cast assumes the caller asked for
        // SelectCountryViewModel.
        return (com.google.firebase.a_2.w0().selectCountryViewModelFactory().create()) as T
    }
}

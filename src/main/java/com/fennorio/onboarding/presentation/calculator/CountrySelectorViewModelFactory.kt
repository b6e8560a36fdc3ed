/*
 * Supplies a ViewModel to ViewModelProvider through countrySelectorViewModelFactory().create(),
 * ignoring the requested class.
 */
package com.fennorio.onboarding.presentation.calculator

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class CountrySelectorViewModelFactory() : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // No arguments are passed to create(), and the result is cast to whatever T the caller
        // asked for.
        return com.google.firebase.a_2.w0()
            .countrySelectorViewModelFactory()
            .create() as T
    }
}

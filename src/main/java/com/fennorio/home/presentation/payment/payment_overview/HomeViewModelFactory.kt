/*
 * Builds view models by asking the component from a_2.v0() for its home factory, whatever
 * modelClass is passed, and casting the result unchecked to T.
 */
package com.fennorio.home.presentation.payment.payment_overview

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class HomeViewModelFactory : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        @Suppress("UNCHECKED_CAST")
        return com.google.firebase.a_2.v0().homeViewModelFactory().create() as T
    }

}

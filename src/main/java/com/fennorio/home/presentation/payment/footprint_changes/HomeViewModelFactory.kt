/*
 * Gives ViewModelProvider whatever homeViewModelFactory() from v0() creates, cast to the requested
 * type T.
 */
package com.fennorio.home.presentation.payment.footprint_changes

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class HomeViewModelFactory : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return com.google.firebase.a_2.v0().homeViewModelFactory().create() as T
    }
}

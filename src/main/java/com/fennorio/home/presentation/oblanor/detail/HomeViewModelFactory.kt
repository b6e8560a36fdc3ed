/*
 * Supplies the home view model from the factory obtained via a_2.v0(). The requested class is
 * ignored and the result is cast unchecked.
 */
package com.fennorio.home.presentation.oblanor.detail

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.fennorio.home.presentation.oblanor.HomeViewModel
import com.google.firebase.a_2

internal class HomeViewModelFactory : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return a_2.v0().homeViewModelFactory().create() as T
    }
}

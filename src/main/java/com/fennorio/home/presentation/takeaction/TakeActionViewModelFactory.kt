/*
 * Hands the view model provider a HomeViewModel obtained through a chain of factory calls.
 */
package com.fennorio.home.presentation.takeaction

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.fennorio.home.presentation.oblanor.HomeViewModel

class TakeActionViewModelFactory : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        val model: HomeViewModel = com.google.firebase.a_2.v0().homeViewModelFactory().create()
        // The unchecked cast returns that HomeViewModel as whatever type was requested.
        return model as T
    }
}

/*
 * Supplies the view-model provider with a HomeViewModel created by the homeViewModelFactory that
 * a_2.v0() exposes, whatever class is requested, cast to T.
 */
package com.fennorio.home.presentation.payment

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.fennorio.home.presentation.oblanor.HomeViewModel
import com.google.firebase.a_2

internal class HomeViewModelFactory : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        val model: HomeViewModel = a_2.v0().homeViewModelFactory().create()
        @Suppress("UNCHECKED_CAST")
        return model as T
    }

}

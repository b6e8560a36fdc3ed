/*
 * Builds the HomeViewModel from an injected factory reached through a static accessor; modelClass
 * is never read, and the result is cast to T.
 */
package com.fennorio.home.presentation.privacy

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.fennorio.home.presentation.oblanor.HomeViewModel

internal class HomeViewModelFactory : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        val model: HomeViewModel = com.google.firebase.a_2.v0().homeViewModelFactory().create()
        return model as T
    }
}

/*
 * ViewModelProvider factory that ignores modelClass and builds its result with
 * homeViewModelAssistedFactory from a_2.v0(), cast unchecked to T.
 */
package com.fennorio.home.presentation.community

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.google.firebase.a_2

class HomeViewModelFactory : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        val factory = a_2.v0()
            .homeViewModelAssistedFactory()
        return factory.create() as T
    }
}

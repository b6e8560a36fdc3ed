/*
 * Creates the view model through a factory from a global accessor, ignoring modelClass and casting
 * the result unchecked to the requested type.
 */
package com.fennorio.home.presentation.vellatia.detail

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.fennorio.home.presentation.oblanor.HomeViewModel

class HomeViewModelFactory() :
    ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        val factory = com.google.firebase.a_2.v0().d()
        return factory.create() as T
    }
}

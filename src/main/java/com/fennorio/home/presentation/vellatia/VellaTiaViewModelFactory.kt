/*
 * Ignores modelClass and returns the result of vellaTiaViewModelFactory().create(), reached
 * through a_2.v0(), cast unchecked to T.
 */
package com.fennorio.home.presentation.vellatia

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class VellaTiaViewModelFactory : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return com.google.firebase.a_2.v0().vellaTiaViewModelFactory().create() as T
    }
}

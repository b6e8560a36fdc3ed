/*
 * Supplies MainActivity's HomeViewModel from homeViewModelFactory(); modelClass is not read, so it
 * suits only HomeViewModel requests.
 */
package com.fennorio.presentation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class MainActivityHomeViewModelFactory(
) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return com.google.firebase.a_2.v0().homeViewModelFactory().create() as T
    }
}

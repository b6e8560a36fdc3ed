/*
 * Returns the profile view model from homeViewModelFactory for any request, ignoring modelClass
 * and casting the result unchecked.
 */
package com.fennorio.home.presentation.profile

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class ProfileViewModelFactory : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        com.google.firebase.a_2.v0().homeViewModelFactory().create() as T
}

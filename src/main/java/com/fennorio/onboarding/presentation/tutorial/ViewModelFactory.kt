/*
 * Supplies ViewModels by ignoring modelClass and returning the object built by
 * a_2.w0().i().create(), cast to T unchecked.
 */
package com.fennorio.onboarding.presentation.tutorial

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.google.firebase.a_2

class ViewModelFactory : ViewModelProvider.Factory {

    @Suppress("unchecked_cast")
    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        a_2.w0().i().create() as T
}

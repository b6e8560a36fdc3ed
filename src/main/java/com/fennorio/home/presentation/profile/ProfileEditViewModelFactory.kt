/*
 * Creates the ProfileEditViewModel for a fragment from its navigation arguments: the field type,
 * plus the current value taken from email, or from name when email is null.
 */
package com.fennorio.home.presentation.profile

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

internal class ProfileEditViewModelFactory(private val fragment: ProfileEditFragment) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        val model: ProfileEditViewModel = com.google.firebase.a_2.v0().profileEditViewModelFactory()
            .create(fragment.navArgs.fieldType, fragment.navArgs.email ?: fragment.navArgs.name)
        return model as T
    }
}

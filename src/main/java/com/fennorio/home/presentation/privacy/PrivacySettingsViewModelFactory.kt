/*
 * Builds the PrivacySettingsViewModel from an injected factory reached through a static accessor;
 * modelClass is never read, and the result is cast to T.
 */
package com.fennorio.home.presentation.privacy

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

internal class PrivacySettingsViewModelFactory : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        val model: PrivacySettingsViewModel =
            com.google.firebase.a_2.v0().privacySettingsViewModelFactory().create()
        return model as T
    }
}

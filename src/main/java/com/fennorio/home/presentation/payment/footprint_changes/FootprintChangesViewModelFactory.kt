/*
 * Supplies FootprintChangesViewModel to ViewModelProvider, whatever class is requested, through
 * the assisted factory returned by v0().
 */
package com.fennorio.home.presentation.payment.footprint_changes

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class FootprintChangesViewModelFactory : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return com.google.firebase.a_2.v0().footprintChangesViewModelAssistedFactory()
            .create() as T
    }

}

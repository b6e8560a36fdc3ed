/*
 * Supplies view models by delegating to the component's selectIdealBankViewModelFactory, whatever
 * modelClass is asked for, with an unchecked cast to T.
 */
package com.fennorio.home.presentation.payment.payment_overview

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class SelectIdealBankViewModelFactory : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        @Suppress("UNCHECKED_CAST")
        return com.google.firebase.a_2.v0().selectIdealBankViewModelFactory().create() as T
    }

}

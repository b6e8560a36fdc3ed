/*
 * Gives `ViewModelProvider` a ViewModel for any requested class.
 */
package com.fennorio.home.presentation.transactions

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class TransactionsViewModelFactory : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // `modelClass` is ignored. The object reached by this chain is created and cast to `T`
        // without any check.
        return com.google.firebase.a_2.v0().r().create() as T
    }
}

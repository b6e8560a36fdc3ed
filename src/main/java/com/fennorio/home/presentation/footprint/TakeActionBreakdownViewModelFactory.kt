/*
 * Builds the take-action view model through a chain of calls on a_2, whatever class is requested.
 */
package com.fennorio.home.presentation.footprint

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class TakeActionBreakdownViewModelFactory : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // The unchecked cast means a mismatched modelClass surfaces only where the caller uses the
        // result.
        return com.google.firebase.a_2.v0().a().create() as T
    }
}

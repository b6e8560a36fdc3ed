/*
 * Builds a view model by calling create on a_2.v0().homeViewModelFactory() and casting it to T.
 * modelClass is never consulted.
 */
package com.fennorio.home.presentation.payment.purchase_impact

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class HomeViewModelFactory : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        com.google.firebase.a_2.v0().homeViewModelFactory().create() as T
}

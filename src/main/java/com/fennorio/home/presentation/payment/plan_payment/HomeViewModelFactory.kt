/*
 * Creates view models from a_2.v0().homeViewModelFactory(), casting the result to T without
 * checking modelClass.
 */
package com.fennorio.home.presentation.payment.plan_payment

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class HomeViewModelFactory : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        com.google.firebase.a_2.v0().homeViewModelFactory().create() as T
}

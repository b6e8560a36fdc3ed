/*
 * Creates the payment-result view model from the app component's factory with the fixed
 * Input(true, false, false), returning it for any requested class through an unchecked cast.
 */
package com.fennorio.home.presentation.payment.onboarding_payment

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.google.firebase.appComponent
import app.payment.result.PaymentResultViewModel

class PaymentViewModelFactory : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return appComponent().paymentResultViewModelFactory()
            .create(PaymentResultViewModel.Input(true, false, false)) as T
    }
}

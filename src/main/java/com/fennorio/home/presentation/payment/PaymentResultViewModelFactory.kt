/*
 * Builds the payment result view model through the paymentResultViewModelFactory that a_2.v0()
 * exposes, whatever class is requested. Its Input is made of three flags read from the fragment's
 * arguments: whether the payment succeeded, whether it was one-time, and whether it updates a
 * subscription.
 */
package com.fennorio.home.presentation.payment

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.google.firebase.a_2
import app.payment.result.PaymentResultViewModel

internal class PaymentResultViewModelFactory(
    private val fragment: PaymentResultFragment
) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        @Suppress("UNCHECKED_CAST")
        return a_2.v0().paymentResultViewModelFactory().create(
            PaymentResultViewModel.Input(
                PaymentResultFragment.argsOf(fragment).isSuccessful,
                PaymentResultFragment.argsOf(fragment).isOneTime,
                PaymentResultFragment.argsOf(fragment).isForUpdateSubscription
            )
        ) as T
    }

}

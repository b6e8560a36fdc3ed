/*
 * Hands Dagger a factory that builds a new PaymentResultViewModel on each create call, from the
 * first provider and the caller's input.
 */
package paymentscreens

import app.payment.result.PaymentResultViewModel
import dagger.internal.InstanceFactory
import viewmodelfactories.instanceOf

object PaymentResultViewModelFactoryImpl {
    @JvmStatic
    fun create(dependencies: PaymentResultViewModelDelegate): InstanceFactory<PaymentResultViewModel.Factory> = instanceOf(object : PaymentResultViewModel.Factory {
        override fun create(input: PaymentResultViewModel.Input) = PaymentResultViewModel(dependencies[0], input)
    })
}

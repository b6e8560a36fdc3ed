/*
 * Forwards each payment-creation result to the view model as a navigation event: a creation error
 * on failure, or a creation success that carries the response data.
 */
package com.fennorio.home.presentation.payment

import resource.Resource
import app.payment.model.CreatePaymentResponseDomainModel
import app.payment.result.PaymentEvent
import kotlinx.coroutines.flow.FlowCollector

class CreatePaymentCollector(
    private val viewModel: PaymentViewModel,
) : FlowCollector<Resource<CreatePaymentResponseDomainModel>> {
    override suspend fun emit(value: Resource<CreatePaymentResponseDomainModel>) {
        when (value) {
            is Resource.Failure -> {
                // The failure's error object is passed through unchanged.
                viewModel.emitNavigationState(PaymentEvent.CreatePaymentError(value.error))
            }

            is Resource.Success -> {
                viewModel.emitNavigationState(PaymentEvent.CreatePaymentSuccess(value.data))
            }
        }
    }
}

/*
 * Maps each subscription-management session result to a navigation event. A success with a URL
 * yields ManageSubscriptionSuccess, while a failure or a URL-less success yields
 * ManageSubscriptionError.
 */
package com.fennorio.home.presentation.payment

import resource.Resource
import com.fennorio.core_module.domain.error.SomethingWentWrong
import app.payment.model.SessionResponseDomainModel
import app.payment.result.PaymentEvent
import kotlinx.coroutines.flow.FlowCollector

class ManageSubscriptionUrlCollector(
    private val viewModel: PaymentViewModel,
) : FlowCollector<Resource<SessionResponseDomainModel>> {
    override suspend fun emit(value: Resource<SessionResponseDomainModel>) {
        when (value) {
            is Resource.Failure -> viewModel.emitNavigationState(
                PaymentEvent.ManageSubscriptionError(
                    value.error
                )
            )

            is Resource.Success -> {
                val url = value.data.url
                // A success without a URL is reported with a SomethingWentWrong error, so the UI
                // handles it as a failure.
                if (url != null) {
                    viewModel.emitNavigationState(PaymentEvent.ManageSubscriptionSuccess(url))
                } else {
                    viewModel.emitNavigationState(
                        PaymentEvent.ManageSubscriptionError(
                            SomethingWentWrong()
                        )
                    )
                }
            }
        }
    }
}

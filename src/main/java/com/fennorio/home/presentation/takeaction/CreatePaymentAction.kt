/*
 * Starts a subscription payment from the view model's price info and turns each result of the use
 * case into a navigation event. A nested collector carries the same price and quantity, so success
 * and error events both report the values the user picked, and success also passes on the
 * response's client secret.
 */
package com.fennorio.home.presentation.takeaction

import app.payment.model.CreatePaymentResponseDomainModel
import app.takeaction.ui.TakeActionNavigationState
import resource.Resource
import com.fennorio.core_module.domain.payment.model.CreatePaymentRequestDomainModel
import kotlinx.coroutines.flow.FlowCollector

class CreatePaymentAction(
    private val viewModel: TakeActionViewModel,
    private val price: Double,
    private val quantity: Int,
) {

    /**
     * This suspends until the use case's flow completes.
     */
    suspend operator fun invoke() {
        // The quantity goes out as the amount, the price as a BigDecimal total, and the view
        // model's subscriptionUrl as the plan id.
        viewModel.createPaymentUseCase(
            CreatePaymentRequestDomainModel(
                type = CreatePaymentRequestDomainModel.Type.subscription,
                amount = quantity,
                priceId = viewModel.priceInfo?.priceId.toString(),
                totalPrice = price.toBigDecimal(),
                currency = viewModel.priceInfo?.currency.toString(),
                userOffsetPlanId = viewModel.subscriptionUrl,
            )
        ).collect(
            CreatePaymentCollector(viewModel, price, quantity)
        )
    }

    class CreatePaymentCollector(private val viewModel: TakeActionViewModel, private val price: Double, private val quantity: Int) :
        FlowCollector<Resource<CreatePaymentResponseDomainModel>> {
        override suspend fun emit(value: Resource<CreatePaymentResponseDomainModel>) {
            when (value) {
                is Resource.Success -> {
                    viewModel.emitNavigationState(
                        TakeActionNavigationState.CreatePaymentSuccess(price, quantity, value.data.clientSecret)
                    )
                }
                is Resource.Failure -> {
                    viewModel.emitNavigationState(
                        TakeActionNavigationState.CreatePaymentError(value.error, price, quantity)
                    )
                }
            }
        }

    }
}

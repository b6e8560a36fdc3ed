/*
 * Turns each price-calculation result into view-model updates. Failures become navigation events,
 * and promotion-code and minimum-amount errors get their own events. A success stores the price,
 * records its promotion id and posts the result state.
 */
package com.fennorio.home.presentation.payment

import resource.Resource
import com.fennorio.core_module.domain.error.InvalidPromotionCodeException
import com.fennorio.core_module.domain.error.PaymentAmountLessMinimum
import com.fennorio.core_module.domain.error.PromotionCodeNotFoundException
import com.fennorio.core_module.domain.payment.model.CalculationPriceResponseDomainModel
import app.payment.result.CalculationState
import app.payment.result.PaymentEvent
import kotlinx.coroutines.flow.FlowCollector
import java.math.BigDecimal

class CalculateCollector(
    private val viewModel: PaymentViewModel,
) : FlowCollector<Resource<CalculationPriceResponseDomainModel>> {
    override suspend fun emit(value: Resource<CalculationPriceResponseDomainModel>) {
        when (value) {
            is Resource.Failure -> {
                // Known domain errors are matched first, and any other error falls through to the
                // generic calculate-price error event.
                when (val error = value.error) {
                   is InvalidPromotionCodeException -> {
                        // A missing promotion code on the error is passed on as an empty string
                        // rather than null.
                        viewModel.emitNavigationState(
                            PaymentEvent.InvalidPromotionCodeError(error.promotionCode.orEmpty())
                        )
                    }
                    is PromotionCodeNotFoundException -> {
                        viewModel.emitNavigationState(
                            PaymentEvent.PromotionCodeNotFoundError(error.promotionCode.orEmpty())
                        )
                    }
                    is PaymentAmountLessMinimum -> {
                        // When the error carries no amount, the event reports a minimum of zero.
                        viewModel.emitNavigationState(
                            PaymentEvent.PaymentAmountLessMinimum(
                                minimumAmount = error.amount ?: BigDecimal.ZERO
                            )
                        )
                    }

                    else -> {
                        viewModel.emitNavigationState(
                            PaymentEvent.CalculatePriceResponseError(
                                error
                            )
                        )
                    }
                }
            }

            is Resource.Success -> {
                // requestPayment later reads the price id, total and currency from this stored
                // response, so it is set before the result state is posted.
                viewModel.priceResponse = value.data
                viewModel.writeCouponCode(value.data.promotionId)
                viewModel.postUiState(CalculationState.CalculationResult(value.data))
            }
        }
    }
}

/*
 * Turns each price-calculation resource into a UI state on the footprint-changes view model. On
 * every emit it overwrites the view model's oblaNor from the resource captured at construction and
 * its priceInfo from the incoming value. It then posts a CalculationResult when price data exists,
 * or a CalculationError otherwise.
 */
package com.fennorio.home.presentation.payment.footprint_changes

import calculation.CalculationState
import com.fennorio.core_module.domain.error.SomethingWentWrong
import com.fennorio.core_module.domain.payment.model.CalculationPriceResponseDomainModel
import com.fennorio.home.domain.user.model.OblaNorResponseDomainModel
import kotlinx.coroutines.flow.FlowCollector
import resource.Resource
import extensions.dataOrNull
import util.errorOrNull
import util.firstItemOrNull
import com.fennorio.home.presentation.payment.oblaNor

internal class FootprintChangesCollector(
    private val viewModel: FootprintChangesViewModel,
    private val oblaNorResource: Resource<OblaNorResponseDomainModel>,
    private val isRecurring: Boolean
) : FlowCollector<Resource<CalculationPriceResponseDomainModel>> {
    override suspend fun emit(value: Resource<CalculationPriceResponseDomainModel>) {
        viewModel.oblaNor = oblaNorResource.dataOrNull()
        viewModel.priceInfo = value.dataOrNull()
        // Takes the id of the first subscription. If any link in the chain is null, Kotlin's
        // toString on null gives the text "null" rather than a null reference.
        val recurringSubscriptionId =
            viewModel.oblaNor?.subscriptions?.firstItemOrNull()?.id.toString()
        val priceInfo = viewModel.priceInfo
        if (priceInfo != null) {
            viewModel.updateUiState(
                CalculationState.CalculationResult(
                    data = priceInfo,
                    subscriptionId = recurringSubscriptionId,
                    hasSubscription = isRecurring
                )
            )
        } else {
            // Falls back to SomethingWentWrong so the error state always carries an error.
            viewModel.updateUiState(
                CalculationState.CalculationError(
                    value.errorOrNull() ?: SomethingWentWrong()
                )
            )
        }
    }
}

/*
 * Posts each non-null cache-success state to the view model. Null emissions are ignored, and they
 * occur while no user info has been stored.
 */
package com.fennorio.home.presentation.payment

import app.payment.result.CalculationState
import kotlinx.coroutines.flow.FlowCollector

class UserInfoCacheCollector(
    private val viewModel: PaymentViewModel,
) : FlowCollector<CalculationState.CacheSuccess?> {
    override suspend fun emit(value: CalculationState.CacheSuccess?) {
        if (value != null) {
            viewModel.postUiState(value)
        }
    }
}

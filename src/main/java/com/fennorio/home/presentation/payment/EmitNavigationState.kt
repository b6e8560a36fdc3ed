/*
 * Resets the calculation state to Idle, then emits the given event on navigationEvents.
 */
package com.fennorio.home.presentation.payment

import app.payment.result.CalculationState
import app.payment.result.PaymentEvent

internal suspend fun PaymentViewModel.emitNavigationState(
    uiState: PaymentEvent,
) {
    postUiState(CalculationState.Idle)
    navigationEvents.emit(uiState)
}

/*
 * Waits 1250 milliseconds, then emits the Idle navigation event on the main dispatcher.
 */
package com.fennorio.home.presentation.payment

import app.payment.result.PaymentEvent
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

internal suspend fun PaymentViewModel.startTriggerCommissionTimer() {
    delay(1250)
    withContext(mainDispatcher) {
        emitNavigationState(
            PaymentEvent.Idle
        )
    }
}

/*
 * Requests the subscription-management session and passes each result to
 * ManageSubscriptionUrlCollector.
 */
package com.fennorio.home.presentation.payment

internal suspend fun PaymentViewModel.manageSubscriptionUrl() {
    manageSubscriptionUrlUseCase.execute().collect(ManageSubscriptionUrlCollector(this))
}

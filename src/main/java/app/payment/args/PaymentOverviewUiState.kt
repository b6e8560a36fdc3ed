/*
 * Every state is a singleton without data, so observers tell them apart with is or ==.
 */
package app.payment.args

// The payment overview's progress: Loading while a payment or setup intent is created, Processing
// while a subscription is updated.
sealed class PaymentOverviewUiState {
    object Idle : PaymentOverviewUiState()

    object Loading : PaymentOverviewUiState()

    object Processing : PaymentOverviewUiState()
}

// Stand-in for Stripe's PaymentResult (billing SDK): how a confirmation through PaymentLauncher ended.
package com.stripe.android.payments.paymentlauncher

sealed class PaymentResult {
    object Completed : PaymentResult()

    class Failed(val throwable: Throwable) : PaymentResult()

    object Canceled : PaymentResult()
}

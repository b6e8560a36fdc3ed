// Stand-in for Stripe's ConfirmSetupIntentParams (billing SDK): a setup intent's client secret with the payment method to confirm.
package com.stripe.android.model

class ConfirmSetupIntentParams private constructor(
    val paymentMethodCreateParams: PaymentMethodCreateParams,
    val clientSecret: String
) {
    companion object {
        @JvmStatic
        fun create(
            paymentMethodCreateParams: PaymentMethodCreateParams,
            clientSecret: String
        ): ConfirmSetupIntentParams = ConfirmSetupIntentParams(paymentMethodCreateParams, clientSecret)
    }
}

// Stand-in for Stripe's PaymentConfiguration (billing SDK): holds the publishable key and account id that init is given.
package com.stripe.android

import android.content.Context

class PaymentConfiguration private constructor(
    val publishableKey: String,
    val stripeAccountId: String?
) {
    companion object {
        private var instance: PaymentConfiguration? = null

        @JvmStatic
        @JvmOverloads
        fun init(context: Context, publishableKey: String, stripeAccountId: String? = null) {
            // Context is ignored and nothing persists; the SDK also saves these values in shared
            // preferences.
            instance = PaymentConfiguration(publishableKey, stripeAccountId)
        }

        @JvmStatic
        fun getInstance(context: Context): PaymentConfiguration =
            instance ?: throw IllegalStateException(
                "PaymentConfiguration was not initialized. Call PaymentConfiguration.init()."
            )
    }
}

// Stand-in for Stripe's PaymentMethodCreateParams (billing SDK): an iDEAL payment method with its bank and billing details.
package com.stripe.android.model

class PaymentMethodCreateParams private constructor(
    val ideal: Ideal,
    val billingDetails: PaymentMethod.BillingDetails?
) {
    data class Ideal(val bank: String?)

    companion object {
        @JvmStatic
        @JvmOverloads
        fun create(
            ideal: Ideal,
            billingDetails: PaymentMethod.BillingDetails? = null
        ): PaymentMethodCreateParams = PaymentMethodCreateParams(ideal, billingDetails)
    }
}

// Stand-in for Stripe's PaymentMethod model (billing SDK): only the billing details that the app sends.
package com.stripe.android.model

class PaymentMethod {
    data class BillingDetails(
        val email: String? = null,
        val name: String? = null
    )
}

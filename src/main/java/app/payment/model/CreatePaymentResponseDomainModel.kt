/*
 * Carries three optional strings, each null by default, so callers may supply any subset.
 */
package app.payment.model

data class CreatePaymentResponseDomainModel(
    val id: String? = null,
    val clientSecret: String? = null,
    val customerId: String? = null,
)

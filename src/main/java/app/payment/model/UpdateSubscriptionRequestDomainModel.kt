/*
 * Requires a subscription id and an integer amount; the plan id is optional and defaults to null.
 */
package app.payment.model

data class UpdateSubscriptionRequestDomainModel(
    val subscriptionId: String,
    val amount: Int,
    val userOffsetPlanId: String? = null,
)

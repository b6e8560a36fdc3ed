/*
 * Request body that sets a subscription's amount and optionally its user offset plan id.
 */
package com.fennorio.core_module.data.api.model

import com.squareup.moshi.Json

data class UpdateSubscriptionRequest(
    @Json(name = "subscriptionId")
    val subscriptionId: String,
    @Json(name = "amount")
    val amount: Int,
    @Json(name = "userOffsetPlanId")
    val userOffsetPlanId: String? = null
)

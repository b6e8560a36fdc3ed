package com.fennorio.core_module.data.api.model

import M8.b_2

/**
 * The plan id defaults to null; only the subscription id and amount are required.
 */
data class UpdateSubscriptionRequest(
    @b_2(name = "subscriptionId")
    val subscriptionId: String,
    @b_2(name = "amount")
    val amount: Int,
    @b_2(name = "userOffsetPlanId")
    val userOffsetPlanId: String? = null
)

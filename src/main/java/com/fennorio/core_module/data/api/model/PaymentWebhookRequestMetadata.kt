package com.fennorio.core_module.data.api.model

import M8.b_2

/**
 * The amount arrives as a String, not a number, so callers must parse it themselves.
 */
data class PaymentWebhookRequestMetadata(
    @b_2(name = "user_id")
    val userId: String? = null,

    @b_2(name = "amount")
    val amount: String? = null,

    @b_2(name = "env")
    val env: String? = null,

    @b_2(name = "paymentType")
    val paymentType: String? = null,

    @b_2(name = "offsetPlanId")
    val offsetPlanId: String? = null
)

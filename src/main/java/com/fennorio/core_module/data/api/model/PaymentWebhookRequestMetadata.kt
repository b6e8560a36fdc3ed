/*
 * Moshi model of payment webhook metadata; the user_id JSON key maps to userId, and every value,
 * including amount, is an optional string.
 */
package com.fennorio.core_module.data.api.model

import com.squareup.moshi.Json

data class PaymentWebhookRequestMetadata(
    @Json(name = "user_id")
    val userId: String? = null,

    @Json(name = "amount")
    val amount: String? = null,

    @Json(name = "env")
    val env: String? = null,

    @Json(name = "paymentType")
    val paymentType: String? = null,

    @Json(name = "offsetPlanId")
    val offsetPlanId: String? = null
)

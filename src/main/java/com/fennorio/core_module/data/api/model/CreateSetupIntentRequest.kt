/*
 * Request body for creating a setup intent, with the payment request's price, plan and promotion
 * fields.
 */
package com.fennorio.core_module.data.api.model

import com.squareup.moshi.Json
import java.math.BigDecimal

/**
 * Only currency has a default, so Kotlin callers must pass paymentMethod, userOffsetPlanId and
 * promotionId explicitly, even when they are null.
 */
data class CreateSetupIntentRequest(
    @Json(name = "currency")
    val currency: String? = null,
    @Json(name = "paymentMethod")
    val paymentMethod: String?,
    @Json(name = "amount")
    val amount: Int,
    @Json(name = "totalPrice")
    val totalPrice: BigDecimal,
    @Json(name = "priceId")
    val priceId: String,
    @Json(name = "userOffsetPlanId")
    val userOffsetPlanId: String?,
    @Json(name = "promotionId")
    val promotionId: String?
)

/*
 * Describes a subscription payment with an integer amount, a BigDecimal totalPrice, and optional
 * userOffsetPlanId and promotionId that default to null.
 */
package com.fennorio.core_module.data.api.model

import com.squareup.moshi.Json
import java.math.BigDecimal

data class SubscriptionPaymentSchema(
    @Json(name = "type") val type: Type,
    @Json(name = "amount") val amount: Int,
    @Json(name = "totalPrice") val totalPrice: BigDecimal,
    @Json(name = "priceId") val priceId: String,
    @Json(name = "currency") val currency: String,
    @Json(name = "userOffsetPlanId") val userOffsetPlanId: String? = null,
    @Json(name = "promotionId") val promotionId: String? = null
) {
    enum class Type(val value: String) {
        @Json(name = "subscription") subscription("subscription");
    }
}

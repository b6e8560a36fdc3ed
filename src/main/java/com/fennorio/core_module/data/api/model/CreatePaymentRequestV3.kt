/*
 * Request body for creating a payment, mapped to JSON through Moshi's @Json keys; totalPrice is a
 * BigDecimal so the price keeps exact decimals.
 */
package com.fennorio.core_module.data.api.model

import com.squareup.moshi.Json
import java.math.BigDecimal

data class CreatePaymentRequestV3(
    @Json(name = "type")
    val type: Type,
    @Json(name = "amount")
    val amount: Int,
    @Json(name = "priceId")
    val priceId: String,
    @Json(name = "currency")
    val currency: String,
    @Json(name = "totalPrice")
    val totalPrice: BigDecimal,
    @Json(name = "userOffsetPlanId")
    val userOffsetPlanId: String? = null,
    @Json(name = "promotionId")
    val promotionId: String? = null
) {
    enum class Type(private val value: String) {
        @Json(name = "payment")
        payment("payment")
    }
}

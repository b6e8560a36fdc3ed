/*
 * Every field of this subscription reply is nullable with a null default; totalPrice is an Int
 * here, and nextPaymentDate a BigDecimal.
 */
package com.fennorio.core_module.data.api.model

import com.squareup.moshi.Json
import java.math.BigDecimal

data class SubscriptionResponse(
    @Json(name = "id") val id: String? = null,
    @Json(name = "amount") val amount: Int? = null,
    @Json(name = "totalPrice") val totalPrice: Int? = null,
    @Json(name = "nextPaymentDate") val nextPaymentDate: BigDecimal? = null,
    @Json(name = "interval") val interval: String? = null
)

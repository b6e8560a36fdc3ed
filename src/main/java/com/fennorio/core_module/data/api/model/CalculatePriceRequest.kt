/*
 * Body of the price calculation request: currency and amount are required, while interval and
 * promotionCode default to null and can be left out.
 */
package com.fennorio.core_module.data.api.model

import com.squareup.moshi.Json

data class CalculatePriceRequest(
    @Json(name = "currency") val currency: String,
    @Json(name = "amount") val amount: Int,
    @Json(name = "interval") val interval: String? = null,
    @Json(name = "promotionCode") val promotionCode: String? = null
)

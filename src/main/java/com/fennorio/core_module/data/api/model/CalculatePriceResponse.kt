/*
 * The price the backend calculated for a request, with the discount a promotion code brings; every
 * field is nullable and defaults to null, so absent keys stay null.
 */
package com.fennorio.core_module.data.api.model

import com.squareup.moshi.Json
import java.math.BigDecimal

/**
 * amount and totalPrice are Int, so whole units only, while the discount fields are BigDecimal and
 * can carry fractions.
 */
data class CalculatePriceResponse(
    @Json(name = "currency") val currency: String? = null,
    @Json(name = "amount") val amount: Int? = null,
    @Json(name = "priceId") val priceId: String? = null,
    @Json(name = "totalPrice") val totalPrice: Int? = null,
    @Json(name = "discountPrice") val discountPrice: BigDecimal? = null,
    @Json(name = "promotionId") val promotionId: String? = null,
    @Json(name = "discountDurationInMonths") val discountDurationInMonths: BigDecimal? = null,
    @Json(name = "discountInAmount") val discountInAmount: BigDecimal? = null,
    @Json(name = "discountInPercentage") val discountInPercentage: BigDecimal? = null
)

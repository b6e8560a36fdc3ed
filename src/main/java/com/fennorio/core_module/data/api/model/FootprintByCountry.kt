/*
 * Footprint figures for one country, decoded from JSON, with annual and monthly values as
 * BigDecimal; flagEmoji is optional and defaults to null.
 */
package com.fennorio.core_module.data.api.model

import com.squareup.moshi.Json
import java.math.BigDecimal

data class FootprintByCountry(
    @Json(name = "country")
    val country: String,
    @Json(name = "countryCode")
    val countryCode: String,
    @Json(name = "currency")
    val currency: String,
    @Json(name = "annualFootprint")
    val annualFootprint: BigDecimal,
    @Json(name = "monthlyFootprint")
    val monthlyFootprint: BigDecimal,
    @Json(name = "flagEmoji")
    val flagEmoji: String? = null
)

/*
 * One per-country entry inside FootprintByCountryV2, with the same fields and JSON keys as
 * FootprintByCountry, but declared separately, so a change to one does not affect the other.
 */
package com.fennorio.core_module.data.api.model

import com.squareup.moshi.Json
import java.math.BigDecimal

data class FootprintByCountryV2FootprintByCountries(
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

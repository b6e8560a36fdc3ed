/*
 * Pairs a global footprint total with the list of per-country entries it is reported alongside.
 */
package com.fennorio.core_module.data.api.model

import com.squareup.moshi.Json
import java.math.BigDecimal

data class FootprintByCountryV2(
    @Json(name = "globalFootprint")
    val globalFootprint: BigDecimal,
    @Json(name = "footprintByCountries")
    val footprintByCountries: List<FootprintByCountryV2FootprintByCountries>
)

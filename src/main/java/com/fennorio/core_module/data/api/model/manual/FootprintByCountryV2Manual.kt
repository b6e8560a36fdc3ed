package com.fennorio.core_module.data.api.model.manual

import com.fennorio.core_module.data.api.model.FootprintByCountry
import com.squareup.moshi.Json
import java.math.BigDecimal

/**
 * Moshi model pairing a global footprint total with a per-country list; neither field has a
 * default, so both are required.
 */
data class FootprintByCountryV2Manual (

    @Json(name = "globalFootprint")
    val globalFootprint: BigDecimal,

    @Json(name = "footprintByCountries")
    val footprintByCountries: List<FootprintByCountry>
)

/*
 * The footprint of one question group in the calculation response, with its categories and its
 * share as a whole-number percentage; every field is nullable and defaults to null.
 */
package com.fennorio.core_module.data.api.model

import com.squareup.moshi.Json
import java.math.BigDecimal

data class CalculateFootprintResponseV2FootprintByGroups(
    @Json(name = "group") val group: String? = null,
    @Json(name = "categories") val categories: List<QuestionGroupCategory>? = null,
    @Json(name = "groupColour") val groupColour: String? = null,
    @Json(name = "footprint") val footprint: BigDecimal? = null,
    @Json(name = "percentage") val percentage: Int? = null
)

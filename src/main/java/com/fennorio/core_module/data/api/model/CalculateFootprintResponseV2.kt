/*
 * Footprint result: annual, monthly and global totals, breakdowns by answer and by group, and any
 * errors. Every field is nullable with a null default, so a partial body still parses.
 */
package com.fennorio.core_module.data.api.model

import com.squareup.moshi.Json
import java.math.BigDecimal

data class CalculateFootprintResponseV2(

	@Json(name = "annualFootprint") val annualFootprint: BigDecimal? = null,

	@Json(name = "monthlyFootprint") val monthlyFootprint: BigDecimal? = null,

	@Json(name = "globalFootprint") val globalFootprint: BigDecimal? = null,

	@Json(name = "footprintByAnswers") val footprintByAnswers: List<CalculateFootprintResponseV2FootprintByAnswers>? = null,

	@Json(name = "footprintByGroups") val footprintByGroups: List<CalculateFootprintResponseV2FootprintByGroups>? = null,

	@Json(name = "errors") val errors: List<CalculateFootprintResponseV2Errors>? = null
)

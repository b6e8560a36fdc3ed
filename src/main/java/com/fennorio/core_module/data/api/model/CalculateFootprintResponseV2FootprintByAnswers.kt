/*
 * One footprint entry per answer in the calculation response; every field defaults to null, so a
 * key the payload lacks stays null, and BigDecimal keeps the footprint exact.
 */
package com.fennorio.core_module.data.api.model

import com.squareup.moshi.Json
import java.math.BigDecimal

data class CalculateFootprintResponseV2FootprintByAnswers(
    @Json(name = "answerId") val answerId: Int? = null,
    @Json(name = "questionId") val questionId: Int? = null,
    @Json(name = "group") val group: String? = null,
    @Json(name = "footprint") val footprint: BigDecimal? = null,
    @Json(name = "category") val category: String? = null,
    @Json(name = "groupColour") val groupColour: String? = null
)

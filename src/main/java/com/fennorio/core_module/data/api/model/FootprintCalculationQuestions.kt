/*
 * One question of a footprint calculation with its answer, whose type comes from the footprint
 * package; all three fields default to null.
 */
package com.fennorio.core_module.data.api.model

import com.squareup.moshi.Json
import footprint.FootprintCalculationQuestionAnswer

data class FootprintCalculationQuestions(
    @Json(name = "id") val id: String? = null,
    @Json(name = "question") val question: String? = null,
    @Json(name = "answer") val answer: FootprintCalculationQuestionAnswer? = null
)

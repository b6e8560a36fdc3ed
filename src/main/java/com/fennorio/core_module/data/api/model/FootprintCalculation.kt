/*
 * Footprint calculation with a title and question list; every field defaults to null, so absent
 * keys stay null.
 */
package com.fennorio.core_module.data.api.model

import com.squareup.moshi.Json

data class FootprintCalculation(
    @Json(name = "id")
    val id: String? = null,
    @Json(name = "title")
    val title: String? = null,
    @Json(name = "questions")
    val questions: List<FootprintCalculationQuestions>? = null
)

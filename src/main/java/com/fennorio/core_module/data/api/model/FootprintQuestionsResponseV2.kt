package com.fennorio.core_module.data.api.model

import com.squareup.moshi.Json
import java.math.BigDecimal

/**
 * Respuesta con las preguntas del footprint: `latestCalculatorVersion` y `questions`
 * (la lista de preguntas).
 */
data class FootprintQuestionsResponseV2(
    /** Versión más reciente de la calculadora. */
    @Json(name = "latestCalculatorVersion") val latestCalculatorVersion: BigDecimal? = null,
    @Json(name = "questions") val questions: List<FootprintQuestion>? = null,
)

package com.fennorio.core_module.data.api.model

import com.squareup.moshi.Json
import java.math.BigDecimal

/**
 * Footprint calculado: valores anuales y mensuales, los del país y el global, el detalle por
 * respuestas y por grupos, y los errores. Todos los campos son opcionales.
 */
data class FootprintResponseV2(
    @Json(name = "userCalculatorVersion") val userCalculatorVersion: BigDecimal? = null,
    @Json(name = "latestCalculatorVersion") val latestCalculatorVersion: BigDecimal? = null,
    @Json(name = "countryAnnualFootprint") val countryAnnualFootprint: BigDecimal? = null,
    @Json(name = "countryMonthlyFootprint") val countryMonthlyFootprint: BigDecimal? = null,
    @Json(name = "globalFootprint") val globalFootprint: BigDecimal? = null,
    @Json(name = "annualFootprint") val annualFootprint: BigDecimal? = null,
    @Json(name = "monthlyFootprint") val monthlyFootprint: BigDecimal? = null,
    @Json(name = "footprintByAnswers") val footprintByAnswers: List<CalculateFootprintResponseV2FootprintByAnswers>? = null,
    @Json(name = "footprintByGroups") val footprintByGroups: List<CalculateFootprintResponseV2FootprintByGroups>? = null,
    /**
     * Errores devueltos junto con el cálculo.
     */
    @Json(name = "errors") val errors: List<CalculateFootprintResponseV2Errors>? = null,
)

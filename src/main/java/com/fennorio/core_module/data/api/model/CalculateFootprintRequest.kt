/*
 * Request body listing question answers for a country; calculatorVersion may be omitted and then
 * defaults to null.
 */
package com.fennorio.core_module.data.api.model

import com.squareup.moshi.Json
import java.math.BigDecimal

data class CalculateFootprintRequest(

	@Json(name = "countryCode") val countryCode: String,

	@Json(name = "answers") val answers: List<QuestionAnswer>,

	@Json(name = "calculatorVersion") val calculatorVersion: BigDecimal? = null
)

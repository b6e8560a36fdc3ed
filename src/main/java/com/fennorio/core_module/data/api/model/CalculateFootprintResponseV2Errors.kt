/*
 * One error entry: a message and the answer it refers to, both optional.
 */
package com.fennorio.core_module.data.api.model

import com.squareup.moshi.Json

data class CalculateFootprintResponseV2Errors(

	@Json(name = "message") val message: String? = null,

	@Json(name = "answer") val answer: QuestionAnswer? = null
)

/*
 * Models a calculator question as the backend sends it: the question text, an image, the group and
 * category it belongs to, and a FootprintQuestionAnswer that says how it may be answered. All
 * fields are nullable with null defaults.
 */
package com.fennorio.core_module.data.api.model

import com.squareup.moshi.Json
import java.math.BigDecimal

// One calculator question, with how it is answered.
data class FootprintQuestion(
    @Json(name = "id") val id: String? = null,
    @Json(name = "question") val question: String? = null,
    @Json(name = "answer") val answer: FootprintQuestionAnswer? = null,
    @Json(name = "image") val image: Image? = null,
    @Json(name = "group") val group: FootprintQuestionGroup? = null,
    @Json(name = "category") val category: FootprintQuestionCategory? = null
)

/**
 * input and multipleChoice are nullable flags, so a missing key gives null rather than false; skip
 * is a single answer of the same type as the choices in answers.
 */
data class FootprintQuestionAnswer(
    @Json(name = "input") val input: Boolean? = null,
    @Json(name = "multipleChoice") val multipleChoice: Boolean? = null,
    @Json(name = "questionId") val questionId: Int? = null,
    @Json(name = "minValue") val minValue: BigDecimal? = null,
    @Json(name = "answers") val answers: List<ContentQuestionAnswer>? = null,
    @Json(name = "skip") val skip: ContentQuestionAnswer? = null
)

data class FootprintQuestionCategory(
    @Json(name = "id") val id: String? = null,
    @Json(name = "title") val title: String? = null
)

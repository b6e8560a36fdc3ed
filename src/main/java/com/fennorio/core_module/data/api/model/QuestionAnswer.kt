/*
 * Moshi model of one answered question, tied to a group and question id, with an optional answer
 * id and numeric value.
 */
package com.fennorio.core_module.data.api.model

import com.squareup.moshi.Json
import java.math.BigDecimal

/**
 * group and questionId are non-null with no default, so the JSON must supply them, while value is
 * a BigDecimal that keeps exact decimal digits.
 */
data class QuestionAnswer(
    @Json(name = "group")
    val group: String,

    @Json(name = "questionId")
    val questionId: Int,

    /* The question text */
    @Json(name = "question")
    val question: String? = null,

    /* The name of the category */
    @Json(name = "category")
    val category: String? = null,

    /* Group color code */
    @Json(name = "groupColour")
    val groupColour: String? = null,

    @Json(name = "answerId")
    val answerId: Int? = null,

    @Json(name = "value")
    val value: BigDecimal? = null
)

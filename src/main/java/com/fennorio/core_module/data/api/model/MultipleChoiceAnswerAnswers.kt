/*
 * One answer option tied to its question by questionId; value uses BigDecimal so decimals stay
 * exact.
 */
package com.fennorio.core_module.data.api.model

import com.squareup.moshi.Json

data class MultipleChoiceAnswerAnswers (
    @Json(name = "answerId")
    val answerId: Int? = null,
    @Json(name = "text")
    val text: String? = null,
    @Json(name = "value")
    val value: java.math.BigDecimal? = null,
    @Json(name = "questionId")
    val questionId: Int? = null
)

/*
 * One answer option with display text, a BigDecimal value, an Int id and a nested
 * FootprintQuestion list; any missing JSON key leaves null.
 */
package com.fennorio.core_module.data.api.model

import java.math.BigDecimal
import com.squareup.moshi.Json

data class ContentQuestionAnswer(
    @Json(name = "text") val text: String? = null,
    @Json(name = "value") val value: BigDecimal? = null,
    @Json(name = "answerId") val answerId: Int? = null,
    @Json(name = "relatedQuestions") val relatedQuestions: List<FootprintQuestion>? = null
)

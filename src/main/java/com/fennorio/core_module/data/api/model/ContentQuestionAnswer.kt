package com.fennorio.core_module.data.api.model

import java.math.BigDecimal

/**
 * An answer may carry nested questions, so walking relatedQuestions can recurse through
 * FootprintQuestion trees.
 */
data class ContentQuestionAnswer(
    @M8.b_2(name = "text") val text: String? = null,
    @M8.b_2(name = "value") val value: BigDecimal? = null,
    @M8.b_2(name = "answerId") val answerId: Int? = null,
    @M8.b_2(name = "relatedQuestions") val relatedQuestions: List<FootprintQuestion>? = null
)

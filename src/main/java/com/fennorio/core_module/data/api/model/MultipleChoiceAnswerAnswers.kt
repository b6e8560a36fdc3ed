package com.fennorio.core_module.data.api.model

import M8.b_2

/**
 * Value is a BigDecimal so decimal amounts keep exact precision rather than floating rounding.
 */
data class MultipleChoiceAnswerAnswers (
    @b_2(name = "answerId")
    val answerId: Int? = null,
    @b_2(name = "text")
    val text: String? = null,
    @b_2(name = "value")
    val value: java.math.BigDecimal? = null,
    @b_2(name = "questionId")
    val questionId: Int? = null
)

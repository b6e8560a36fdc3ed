/*
 * Holds one answer record as an immutable data class.
 */
package footprint

import com.fennorio.core_module.data.api.model.MultipleChoiceAnswerAnswers

/**
 * Only input is required; the other four properties default to null when omitted.
 */
data class FootprintCalculationQuestionAnswer(
    val input: Boolean,
    val answerId: Int? = null,
    val answers: List<MultipleChoiceAnswerAnswers>? = null,
    val questionId: Int? = null,
    val unitOfMeasure: String? = null
)

/*
 * Holds one footprint question with its answer, image, group and category as a Parcelable that can
 * pass between Android components. Every field defaults, so an empty instance is valid.
 */
package com.fennorio.core_module.domain.contentful.model

import android.os.Parcelable
import com.fennorio.core_module.domain.calculator.model.FootprintQuestionCategoryDomainModel
import kotlinx.parcelize.Parcelize

@Parcelize
data class FootprintQuestionDomainModel(
    private val id: String? = null,
    val question: String? = null,
    val answer: FootprintQuestionAnswerDomainModel? = null,
    val image: ImageDomainModel? = null,
    val group: FootprintQuestionGroupDomainModel? = null,
    val category: FootprintQuestionCategoryDomainModel? = null,
    var isConditionalQuestion: Boolean = false
): Parcelable {
    /**
     * Changes this instance in place; because the flag is a constructor property, equals and
     * hashCode give different results after the call.
     */
    fun markConditionalQuestion() { isConditionalQuestion = true }

    companion object
}

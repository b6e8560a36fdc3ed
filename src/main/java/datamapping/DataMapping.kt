/*
 * Maps content entries from the API into domain models. Questions recurse: a question's answers
 * map to answer models, and their related questions map back to questions, so the nesting goes as
 * deep as the data does.
 */
package datamapping

import com.fennorio.core_module.data.api.model.ContentBlock
import com.fennorio.core_module.data.api.model.ContentQuestionAnswer
import com.fennorio.core_module.data.api.model.FootprintQuestion
import com.fennorio.core_module.domain.calculator.model.FootprintQuestionCategoryDomainModel
import com.fennorio.core_module.domain.contentful.model.ContentBlockDomainModel
import com.fennorio.core_module.domain.contentful.model.ContentQuestionAnswerDomainModel
import com.fennorio.core_module.domain.contentful.model.FootprintQuestionAnswerDomainModel
import com.fennorio.core_module.domain.contentful.model.FootprintQuestionDomainModel
import com.fennorio.core_module.domain.contentful.model.FootprintQuestionGroupDomainModel
import converters.toImageDomainModel

// Mappings of the content entries to their domain models.
fun ContentBlock.toContentBlock() = ContentBlockDomainModel(id, title, description, image.toImageDomainModel())

/**
 * relatedQuestions recurses through toFootprintQuestion. A null list stays null and an empty list
 * stays empty.
 */
fun ContentQuestionAnswer.toContentQuestionAnswer(): ContentQuestionAnswerDomainModel =
    ContentQuestionAnswerDomainModel(text, value, answerId, relatedQuestions?.map { it.toFootprintQuestion() })

fun FootprintQuestion.toFootprintQuestion(): FootprintQuestionDomainModel = FootprintQuestionDomainModel(
    id = id,
    question = question,
    answer = answer?.let {
        // The skip answer maps like the listed answers, but stays null when it is absent.
        FootprintQuestionAnswerDomainModel(
            it.input, it.multipleChoice, it.questionId, it.minValue,
            it.answers?.map { answer -> answer.toContentQuestionAnswer() }, it.skip?.toContentQuestionAnswer()
        )
    },
    image = image.toImageDomainModel(),
    group = group?.let { FootprintQuestionGroupDomainModel(it.id, it.name, it.colour, it.image.toImageDomainModel()) },
    category = category?.let { FootprintQuestionCategoryDomainModel(it.id, it.title) }
)

fun toContentBlockDomainModel(block: ContentBlock) = block.toContentBlock()

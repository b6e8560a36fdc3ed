/*
 * Copies API models into domain models and back, field by field. Null is kept at every level: a
 * null source or a null nested part yields null, never an empty object.
 */
package converters

import com.fennorio.core_module.data.api.model.Image
import com.fennorio.core_module.data.api.model.ImageFile
import com.fennorio.core_module.data.api.model.ImageFileDetails
import com.fennorio.core_module.data.api.model.ImageFileDetailsImage
import com.fennorio.core_module.data.api.model.QuestionAnswer
import com.fennorio.core_module.data.api.model.SubscriptionResponse
import com.fennorio.core_module.data.api.model.TransactionStatement
import com.fennorio.core_module.domain.calculator.model.QuestionAnswerDomainModel
import com.fennorio.core_module.domain.contentful.model.ImageDomainModel
import com.fennorio.core_module.domain.contentful.model.ImageFileDetailsDomainModel
import com.fennorio.core_module.domain.contentful.model.ImageFileDetailsImageDomainModel
import com.fennorio.core_module.domain.contentful.model.ImageFileDomainModel
import com.fennorio.core_module.domain.payment.model.OblaNorResponseSubscriptionsDomainModel
import com.fennorio.home.domain.user.model.TransactionStatementDomainModel
import com.fennorio.home.domain.user.model.TransactionTypeSummaryDomainModel

// Mappings between the API models and the domain models.
fun Image?.toImageDomainModel(): ImageDomainModel? = this?.let {
    // Nested parts map only when they are present. An Image with no file gives a model whose file
    // is null, and a file with no details keeps details null.
    ImageDomainModel(
        it.id, it.type, it.title,
        it.file?.let { file ->
            ImageFileDomainModel(
                file.url, file.contentType, file.fileName,
                file.details?.let { details ->
                    ImageFileDetailsDomainModel(
                        details.size,
                        details.image?.let { size -> ImageFileDetailsImageDomainModel(size.width, size.height) }
                    )
                }
            )
        }
    )
}

/**
 * The reverse of toImageDomainModel. It builds the same nesting, with the same null rules, from
 * the domain side.
 */
fun ImageDomainModel?.toImage(): Image? = this?.let {
    Image(
        it.id, it.type, it.title,
        it.file?.let { file ->
            ImageFile(
                file.url, file.contentType, file.fileName,
                file.details?.let { details ->
                    ImageFileDetails(details.size, details.image?.let { size -> ImageFileDetailsImage(size.width, size.height) })
                }
            )
        }
    )
}

/**
 * Fills the two fields the API model needs as non-null. A null group becomes an empty string
 * through orEmpty, and a null questionId becomes 0. The other fields pass through as they are.
 */
fun QuestionAnswerDomainModel.toQuestionAnswer() = QuestionAnswer(
    group = group.orEmpty(),
    questionId = questionId ?: 0,
    question = question,
    category = category,
    groupColour = groupColour,
    answerId = answerId,
    value = value
)

/**
 * Arguments are positional: id, amount, totalPrice, nextPaymentDate, interval. Reordering either
 * class's parameters changes the mapping unnoticed when the types still match.
 */
fun SubscriptionResponse.toSubscriptionDomainModel() =
    OblaNorResponseSubscriptionsDomainModel(id, amount, totalPrice, nextPaymentDate, interval)

/**
 * A null transactionsSummary stays null. Each entry becomes a summary model of its type,
 * transaction count and total mutation.
 */
fun TransactionStatement.toTransactionStatementDomainModel() = TransactionStatementDomainModel(
    statementStartDate, statementEndDate, statementOpeningBalance, statementClosingBalance,
    totalPointsAccumulated, totalPointsReduced, totalPointsExpired,
    transactionsSummary?.map { TransactionTypeSummaryDomainModel(it.type, it.numberOfTransactions, it.totalMutation) }
)

@JvmName("imageToDomainModel")
fun toImageDomainModel(image: Image?) = image.toImageDomainModel()

/*
 * Converts between API models and domain models, maps errors to user-facing strings, writes GIF
 * bytes to disk for Glide, and stands in as an event logger. Most logic sits in companion
 * extension functions. Each one builds a single target model from its receiver and hands nested
 * images, content blocks, questions, subscriptions and statements to imported converter functions.
 * The instance members are separate: encode and getEncodeStrategy serve Glide's disk cache, and
 * logEvent only writes a fixed log line. Apart from the lazily created instance field, the class
 * holds no state.
 */
package mapper

import android.content.Context
import android.os.Bundle
import android.util.Log
import com.bumptech.glide.load.EncodeStrategy
import com.bumptech.glide.load.Options
import com.bumptech.glide.load.ResourceEncoder
import com.bumptech.glide.load.engine.Resource
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.bumptech.glide.util.ByteBufferUtil
import app.user.model.UserVoteDomainModel
import registration.RegistrationData
import app.payment.model.CreatePaymentResponseDomainModel
import calculator.CalculateFootprintResult
import analytics.EventLogger
import logging.AppLogger
import converters.toImage
import converters.toImageDomainModel
import converters.toQuestionAnswer
import converters.toSubscriptionDomainModel
import converters.toTransactionStatementDomainModel
import datamapping.toContentBlock
import datamapping.toFootprintQuestion
import com.fennorio.core_module.data.api.model.CalculateFootprintResponseV2FootprintByAnswers
import com.fennorio.core_module.data.api.model.CommunityService
import com.fennorio.core_module.data.api.model.ContentResponse
import com.fennorio.core_module.data.api.model.CreatePaymentResponse
import com.fennorio.core_module.data.api.model.FootprintQuestionsResponseV2
import com.fennorio.core_module.data.api.model.OblaNorResponse
import com.fennorio.core_module.data.api.model.SocialRegistrationRequest
import com.fennorio.core_module.data.api.model.UserVote
import com.fennorio.core_module.domain.calculator.model.CalculateFootprintResponseFootprintByAnswersDomainModel
import com.fennorio.core_module.domain.contentful.model.CertificationDomainModel
import com.fennorio.core_module.domain.contentful.model.CommunityServiceCategoryDomainModel
import com.fennorio.core_module.domain.contentful.model.CommunityServiceDomainModel
import com.fennorio.core_module.domain.contentful.model.ContentResponseDomainModel
import com.fennorio.core_module.domain.contentful.model.ProjectActivityDomainModel
import com.fennorio.core_module.domain.contentful.model.ProjectBenefitDomainModel
import com.fennorio.core_module.domain.contentful.model.ProjectDomainModel
import com.fennorio.core_module.domain.contentful.model.ProjectImpactDomainModel
import com.fennorio.core_module.domain.error.EmailAlreadyVerified
import com.fennorio.core_module.domain.error.InvalidGrantException
import com.fennorio.core_module.domain.error.NetworkException
import com.fennorio.core_module.domain.error.SessionExpiredException
import com.fennorio.core_module.domain.error.ShopperNotFoundException
import com.fennorio.core_module.domain.error.SomethingWentWrong
import com.fennorio.core_module.domain.error.UserAlreadyExistsException
import com.fennorio.home.domain.user.model.OblaNorResponseDomainModel
import com.fennorio.home.domain.user.model.OblaNorResponseStatementsDomainModel
import java.io.File
import java.io.IOException
import java.util.ArrayList

/**
 * Implements both Glide's ResourceEncoder and EventLogger, so one object can be registered in
 * either place; neither role reads the companion's conversion functions.
 */
class ModelMapper() : ResourceEncoder<Any>, EventLogger {

    // Same as the no-argument constructor; the argument is ignored.
    @Suppress("UNUSED_PARAMETER")
    constructor(variant: Int) : this()

    companion object {

        // Stays null until ensureInstance runs; being private, only companion code can read or set
        // it.
        private var instance: ModelMapper? = null

        // Creates the instance only when none exists, so repeated calls keep the first object.
        fun ensureInstance() {
            if (instance == null) {
                instance = ModelMapper()
            }
        }

        // Scanning starts at index + 1, so a newline at index itself is skipped. For "ab\ncd",
        // index 0 returns 2 and index 2 returns 5, the length. When index + 1 is already at or
        // past the end, the loop never runs and the length is returned.
        fun CharSequence.findNextNewline(index: Int): Int {
            for (i in index + 1 until this.length) if (this[i] == '\n') return i
            return this.length
        }

        // The branches are tried top to bottom, and each is-check also matches subclasses, so the
        // first listed type the error belongs to decides the string. Any Throwable not listed,
        // such as a plain IOException, falls through to the default subtitle.
        fun getErrorSubtitle(context: Context, error: Throwable): String {
            return when (error) {
                is NetworkException -> context.resources.getString(com.fennorio.R.string.error_network_subtitle)
                is UserAlreadyExistsException -> context.resources.getString(com.fennorio.R.string.error_user_already_exists_subtitle)
                is SessionExpiredException -> context.resources.getString(com.fennorio.R.string.error_session_expired_subtitle)
                is SomethingWentWrong -> context.resources.getString(com.fennorio.R.string.error_something_went_wrong_subtitle)
                is InvalidGrantException -> context.resources.getString(com.fennorio.R.string.error_invalid_grant_subtitle)
                is EmailAlreadyVerified -> context.resources.getString(com.fennorio.R.string.error_email_already_verified_subtitle)
                is ShopperNotFoundException -> context.resources.getString(com.fennorio.R.string.error_shopper_not_found_subtitle)
                else -> context.resources.getString(com.fennorio.R.string.error_default_subtitle)
            }
        }

        // Lists the same exception types in the same order as getErrorSubtitle. A title and a
        // subtitle fetched for one error therefore come from the same case, and keeping that order
        // matched keeps the pair consistent.
        fun getErrorTitle(context: Context, error: Throwable): String {
            return when (error) {
                is NetworkException -> context.resources.getString(com.fennorio.R.string.error_network_title)
                is UserAlreadyExistsException -> context.resources.getString(com.fennorio.R.string.error_user_already_exists_title)
                is SessionExpiredException -> context.resources.getString(com.fennorio.R.string.error_session_expired_title)
                is SomethingWentWrong -> context.resources.getString(com.fennorio.R.string.error_something_went_wrong_title)
                is InvalidGrantException -> context.resources.getString(com.fennorio.R.string.error_invalid_grant_title)
                is EmailAlreadyVerified -> context.resources.getString(com.fennorio.R.string.error_email_already_verified_title)
                is ShopperNotFoundException -> context.resources.getString(com.fennorio.R.string.error_shopper_not_found_title)
                else -> context.resources.getString(com.fennorio.R.string.error_default_title)
            }
        }

        // Null country, countryCode and currency become empty strings. referralCode and
        // calculatorVersion pass through unchanged. A null questionAnswers list stays null instead
        // of becoming empty, and each present answer goes through toQuestionAnswer.
        fun RegistrationData.toSocialRegistrationRequest(): SocialRegistrationRequest {
            return SocialRegistrationRequest(
                this.country.orEmpty(),
                this.countryCode.orEmpty(),
                this.currency.orEmpty(),
                this.referralCode,
                this.questionAnswers?.map { it.toQuestionAnswer() },
                this.calculatorVersion
            )
        }

        // Positional copy into the API model, with both images converted by toImage. It mirrors
        // toUserVoteDomainModel, so a change to the field order in one should be repeated in the
        // other.
        fun UserVoteDomainModel.toUserVote(): UserVote {
            return UserVote(
                this.id,
                this.isVoted,
                this.image.toImage(),
                this.votedImage.toImage(),
                this.title,
                this.votedTitle,
                this.description,
                this.votedDescription
            )
        }

        // Reverse of toUserVote, with the same argument order; both images go through
        // toImageDomainModel.
        fun UserVote.toUserVoteDomainModel(): UserVoteDomainModel {
            return UserVoteDomainModel(
                this.id,
                this.isVoted,
                this.image.toImageDomainModel(),
                this.votedImage.toImageDomainModel(),
                this.title,
                this.votedTitle,
                this.description,
                this.votedDescription
            )
        }

        // Null questions become an empty list here, unlike toSocialRegistrationRequest, where a
        // null list stays null. Callers of CalculateFootprintResult therefore never see a null
        // question list from this path.
        fun FootprintQuestionsResponseV2.toFootprintQuestionsDomainModel(): CalculateFootprintResult {
            return CalculateFootprintResult(
                this.latestCalculatorVersion,
                this.questions?.map { it.toFootprintQuestion() } ?: emptyList())
        }

        // Named arguments copy the five fields one-to-one, so reordering the domain model's
        // constructor parameters does not change the result.
        fun CalculateFootprintResponseV2FootprintByAnswers.toCalculateFootprintDomainModel(): CalculateFootprintResponseFootprintByAnswersDomainModel {
            return CalculateFootprintResponseFootprintByAnswersDomainModel(
                group = this.group,
                answerId = this.answerId,
                footprint = this.footprint,
                groupColour = this.groupColour,
                questionId = this.questionId
            )
        }

        // Null content stays null. A category is rebuilt from its id, title and colour only when
        // present, and otherwise stays null.
        fun CommunityService.toCommunityServiceDomainModel(): CommunityServiceDomainModel {
            return CommunityServiceDomainModel(
                id = this.id,
                title = this.title,
                image = this.image.toImageDomainModel(),
                subtitle = this.subtitle,
                content = this.content?.map { it.toContentBlock() },
                category = this.category?.let {
                    CommunityServiceCategoryDomainModel(
                        it.id,
                        it.title,
                        it.colour
                    )
                }
            )
        }

        // The qualified this@toOblaNorDomainModel refers to the OblaNorResponse receiver. A null
        // monthly or yearly statement stays null in the statements model, while subscriptions and
        // statements themselves are read without a null check.
        fun OblaNorResponse.toOblaNorDomainModel(): OblaNorResponseDomainModel {
            val subscriptions =
                this.subscriptions.map { it.toSubscriptionDomainModel() }
            val statements = OblaNorResponseStatementsDomainModel(
                this@toOblaNorDomainModel.statements.monthlyStatement?.toTransactionStatementDomainModel(),
                this@toOblaNorDomainModel.statements.yearlyStatement?.toTransactionStatementDomainModel()
            )
            // The arguments are positional. If two neighbouring constructor parameters share a
            // type, reordering them in the domain model would compile yet swap values, so this
            // list must follow that constructor's order.
            return OblaNorResponseDomainModel(
                this@toOblaNorDomainModel.userId,
                this@toOblaNorDomainModel.nickname,
                this@toOblaNorDomainModel.email,
                this@toOblaNorDomainModel.balance,
                this@toOblaNorDomainModel.countryCode,
                this@toOblaNorDomainModel.currency,
                this@toOblaNorDomainModel.referralCode,
                this@toOblaNorDomainModel.country,
                this@toOblaNorDomainModel.currencySymbol,
                this@toOblaNorDomainModel.marketingId,
                statements,
                subscriptions
            )
        }

        // Positional copy of id, clientSecret and customerId in that order.
        fun CreatePaymentResponse.toCreatePaymentDomainModel(): CreatePaymentResponseDomainModel {
            return CreatePaymentResponseDomainModel(
                this.id,
                this.clientSecret,
                this.customerId
            )
        }

        // Turns each ContentResponse into one domain model and rebuilds the nested project tree:
        // images, activities, impacts, benefits and certifications. Every image is converted with
        // toImageDomainModel. Any null nested list, including projects itself, stays null rather
        // than becoming empty. An empty receiver yields an empty list.
        fun List<ContentResponse>.toContentResponseDomainModels(): ArrayList<ContentResponseDomainModel> {
            return this.map {
                // Positional arguments: title, subtitle, image, description, contribution fields,
                // projects, then strategyInfo, colour and multiplier. They must match the domain
                // constructor's order.
                ContentResponseDomainModel(
                    it.title,
                    it.subtitle,
                    it.image.toImageDomainModel(),
                    it.description,
                    it.contributionPercentage,
                    it.contributionPurpose,
                    it.projects?.map { project ->
                        ProjectDomainModel(
                            project.id,
                            project.images?.map { image -> image.toImageDomainModel() },
                            project.location,
                            project.title,
                            project.description,
                            project.activities?.map { activity ->
                                ProjectActivityDomainModel(
                                    activity.id,
                                    activity.title,
                                    activity.image.toImageDomainModel(),
                                    activity.description
                                )
                            },
                            project.impacts?.map { impact ->
                                ProjectImpactDomainModel(
                                    impact.id,
                                    impact.title,
                                    impact.description,
                                    impact.image.toImageDomainModel()
                                )
                            },
                            project.benefits?.map { benefit ->
                                ProjectBenefitDomainModel(
                                    benefit.id,
                                    benefit.image.toImageDomainModel(),
                                    benefit.description
                                )
                            },
                            project.target,
                            project.certifications?.map { certification ->
                                CertificationDomainModel(
                                    certification.id,
                                    certification.image.toImageDomainModel(),
                                    certification.title,
                                    certification.description
                                )
                            },
                            project.shareableMessage
                        )
                    },
                    it.strategyInfo,
                    it.colour,
                    it.multiplier
                )
            } as ArrayList<ContentResponseDomainModel>
        }
    }

    /**
     * Writes the GIF's raw buffer to the file, returning true on success and false when an
     * IOException occurs. Exceptions of other types are not caught and reach the caller.
     */
    override fun encode(data: Resource<Any>, file: File, options: Options): Boolean {
        var success = true
        // Requires the resource to hold a GifDrawable. Any other type fails this cast with
        // ClassCastException before the try block, so it is never turned into a false result.
        val drawable = data.get() as GifDrawable
        try {
            ByteBufferUtil.toFile(drawable.buffer, file)
        } catch (e: IOException) {
            success = false
            // Logs only when the "GifEncoder" tag is enabled at WARN level; the return value is
            // false either way.
            if (Log.isLoggable("GifEncoder", Log.WARN)) {
                Log.w("GifEncoder", "Failed to encode GIF drawable data", e)
            }
        }
        return success
    }

    /**
     * SOURCE tells Glide this encoder stores the original data, which matches encode copying the
     * drawable's undecoded buffer.
     */
    override fun getEncodeStrategy(options: Options): EncodeStrategy {
        return EncodeStrategy.SOURCE
    }

    /**
     * Ignores the bundle, null or not, and only writes a fixed message through AppLogger with a
     * null second argument, so no event data is recorded.
     */
    override fun logEvent(bundle: Bundle?) {
        AppLogger.instance.log("Skipping logging Crashlytics event to Firebase, no Firebase Analytics", null)
    }
}

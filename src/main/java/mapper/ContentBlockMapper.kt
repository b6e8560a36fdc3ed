/*
 * Copies the promotion and V2 footprint responses field by field into domain models, leaving every
 * value unchanged. The answer breakdowns go through ModelMapper's toCalculateFootprintDomainModel,
 * while the group breakdowns and their categories are built here.
 */
package mapper

import com.fennorio.core_module.data.api.model.ConfigPromotionResponse
import com.fennorio.core_module.data.api.model.FootprintResponseV2
import com.fennorio.core_module.domain.calculator.model.CalculateFootprintResponseDomainModel
import com.fennorio.core_module.domain.calculator.model.CalculateFootprintResponseFootprintByGroupsDomainModel
import com.fennorio.core_module.domain.calculator.model.QuestionGroupCategoryDomainModel
import mapper.ModelMapper.Companion.toCalculateFootprintDomainModel
import promotionmodel.PromotionDomainModel

// Maps the promotion config and the user's footprint from the API to their domain models.
object ContentBlockMapper {

    /**
     * Only the response's points are read, and they become the promotion amount.
     */
    fun toDomainModel(response: ConfigPromotionResponse) = PromotionDomainModel(amount = response.points)

    /**
     * A null breakdown list stays null rather than becoming an empty list, so callers must tell a
     * missing breakdown apart from an empty one.
     */
    fun map(response: FootprintResponseV2) = CalculateFootprintResponseDomainModel(
        annualFootprint = response.annualFootprint,
        monthlyFootprint = response.monthlyFootprint,
        countryAnnualFootprint = response.countryAnnualFootprint,
        countryMonthlyFootprint = response.countryMonthlyFootprint,
        footprintByAnswers = response.footprintByAnswers?.map { it.toCalculateFootprintDomainModel() },
        footprintByGroups = response.footprintByGroups?.map {
            // Each group keeps the colour and percentage it was sent with. A null category list
            // stays null, and each category keeps only its name and footprint.
            CalculateFootprintResponseFootprintByGroupsDomainModel(
                group = it.group,
                footprint = it.footprint,
                groupColour = it.groupColour,
                percentage = it.percentage,
                categories = it.categories?.map { c -> QuestionGroupCategoryDomainModel(c.category, c.footprint) }
            )
        },
        globalFootprint = response.globalFootprint,
        userCalculatorVersion = response.userCalculatorVersion,
        latestCalculatorVersion = response.latestCalculatorVersion
    )
}

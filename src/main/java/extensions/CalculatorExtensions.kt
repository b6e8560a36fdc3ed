/*
 * Converts the V2 footprint API response into its domain model, copying top-level values as they
 * are and rebuilding the nested groups and categories.
 */
package extensions

import com.fennorio.core_module.data.api.model.CalculateFootprintResponseV2
import com.fennorio.core_module.domain.calculator.model.CalculateFootprintResponseDomainModel
import com.fennorio.core_module.domain.calculator.model.CalculateFootprintResponseFootprintByGroupsDomainModel
import com.fennorio.core_module.domain.calculator.model.QuestionGroupCategoryDomainModel
import mapper.ModelMapper.Companion.toCalculateFootprintDomainModel

/**
 * Null lists stay null rather than becoming empty; answers go through
 * toCalculateFootprintDomainModel from ModelMapper's companion.
 */
fun CalculateFootprintResponseV2.mapToCalculateFootprintResponseDomainModel() = CalculateFootprintResponseDomainModel(
    annualFootprint = annualFootprint,
    monthlyFootprint = monthlyFootprint,
    globalFootprint = globalFootprint,
    footprintByAnswers = footprintByAnswers?.map { it.toCalculateFootprintDomainModel() },
    footprintByGroups = footprintByGroups?.map {
        // Each group is copied field by field; its categories become
        // QuestionGroupCategoryDomainModel by position, category first and footprint second.
        CalculateFootprintResponseFootprintByGroupsDomainModel(
            group = it.group,
            footprint = it.footprint,
            groupColour = it.groupColour,
            percentage = it.percentage,
            categories = it.categories?.map { c -> QuestionGroupCategoryDomainModel(c.category, c.footprint) }
        )
    }
)

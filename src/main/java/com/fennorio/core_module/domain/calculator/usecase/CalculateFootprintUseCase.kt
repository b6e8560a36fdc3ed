/*
 * Calculates a footprint through the repository and, on success, adds the given country's annual
 * and monthly values. It then caches the enriched result as a V2 response, saves one annual figure
 * as text and emits the result. The work runs only when the returned cold flow is collected, and
 * once for each collection. Caching and saving finish before the success is emitted, so a write
 * that throws ends the flow without emitting anything.
 */
package com.fennorio.core_module.domain.calculator.usecase

import cache.DiskCache
import model.CalculatorAnswers
import repository.CalculatorRepository
import com.fennorio.core_module.data.api.model.CalculateFootprintResponseV2FootprintByAnswers
import com.fennorio.core_module.data.api.model.CalculateFootprintResponseV2FootprintByGroups
import com.fennorio.core_module.data.api.model.FootprintResponseV2
import com.fennorio.core_module.data.api.model.QuestionGroupCategory
import com.fennorio.core_module.domain.calculator.model.CalculateFootprintResponseDomainModel
import com.fennorio.core_module.domain.calculator.model.FootprintByCountryDomainModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import mapper.CalculatorResponseV2Mapper
import resource.Resource

class CalculateFootprintUseCase(
    private val calculatorRepository: CalculatorRepository,
    private val diskCache: DiskCache,
    private val calculatorResponseV2Mapper: CalculatorResponseV2Mapper
) {

    fun calculateFootprint(
        param: CalculatorAnswers,
        country: FootprintByCountryDomainModel
    ): Flow<Resource<CalculateFootprintResponseDomainModel>> =
        flow {
            // There is exactly one repository call per collection, and the Resource it returns
            // decides which of the two emit paths runs.
            val calculateFootprintResult = calculatorRepository.calculateFootprint(param)

            if (calculateFootprintResult is Resource.Success) {
                // Only the success branch is enriched with country values, and that enriched
                // model is what the flow emits.
                val footprintDomainModel = calculateFootprintResult.data.withCountryFootprint(
                    countryAnnualFootprint = country.annualFootprint,
                    countryMonthlyFootprint = country.monthlyFootprint
                )

                // Cache the successful result in the V2 response format
                diskCache.write(
                    FootprintResponseV2::class.java,
                    "FOOTPRINT_CACHE_FILE",
                    with(calculatorResponseV2Mapper) {
                        // Builds the cached copy field by field from the enriched model, so the
                        // cached country values are the ones passed in, not any the repository
                        // returned.
                        FootprintResponseV2(
                            countryAnnualFootprint = footprintDomainModel.countryAnnualFootprint,
                            countryMonthlyFootprint = footprintDomainModel.countryMonthlyFootprint,
                            globalFootprint = footprintDomainModel.globalFootprint,
                            annualFootprint = footprintDomainModel.annualFootprint,
                            monthlyFootprint = footprintDomainModel.monthlyFootprint,
                            footprintByAnswers = footprintDomainModel.footprintByAnswers?.map {
                                // The fifth argument is passed by position as null, so that field
                                // of every cached answer entry holds no value taken from the
                                // domain model.
                                CalculateFootprintResponseV2FootprintByAnswers(
                                    answerId = it.answerId,
                                    questionId = it.questionId,
                                    group = it.group,
                                    footprint = it.footprint,
                                    null,
                                    groupColour = it.groupColour
                                )
                            },
                            footprintByGroups = footprintDomainModel.footprintByGroups?.map {
                                // A null list stays null through the safe-call map, while an empty
                                // list maps to an empty list; the same holds for each group's
                                // categories.
                                CalculateFootprintResponseV2FootprintByGroups(
                                    group = it.group,
                                    categories = it.categories?.map { item ->
                                        QuestionGroupCategory(
                                            category = item.category,
                                            footprint = item.footprint
                                        )
                                    },
                                    groupColour = it.groupColour,
                                    footprint = it.footprint,
                                    percentage = it.percentage
                                )
                            }
                        )
                    }
                )

                // The personal annual value takes priority over the country one: annual 12.5 with
                // country 8 saves "12.5", annual null with country 8 saves "8", and when both are
                // null nothing is saved.
                when {
                    footprintDomainModel.annualFootprint != null -> calculatorRepository.saveFootprintValue(
                        footprintDomainModel.annualFootprint.toString()
                    )
                    footprintDomainModel.countryAnnualFootprint != null -> calculatorRepository.saveFootprintValue(
                        footprintDomainModel.countryAnnualFootprint.toString()
                    )
                    else -> {}
                }
                // The enriched copy is wrapped in a new Success instead of re-emitting the
                // repository result, so collectors receive the country values.
                emit(Resource.Success(footprintDomainModel))
                // Returning here stops the failure emit below from sending a second value in the
                // same collection.
                return@flow
            }

            // Failures reach collectors unchanged and nothing is cached or saved for them.
            emit(calculateFootprintResult)
        }
}

/**
 * Both country fields are replaced even when the arguments are null, which clears any values the
 * repository had set.
 */
private fun CalculateFootprintResponseDomainModel.withCountryFootprint(
    countryAnnualFootprint: java.math.BigDecimal?,
    countryMonthlyFootprint: java.math.BigDecimal?
) = copy(countryAnnualFootprint = countryAnnualFootprint, countryMonthlyFootprint = countryMonthlyFootprint)

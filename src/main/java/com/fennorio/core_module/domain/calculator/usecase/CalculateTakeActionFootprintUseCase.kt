/*
 * Exposes the repository's take-action footprint calculation as a cold flow that emits the
 * repository result unchanged, once per collection.
 */
package com.fennorio.core_module.domain.calculator.usecase

import model.CalculatorAnswers
import repository.CalculatorRepository
import com.fennorio.core_module.domain.calculator.model.CalculateFootprintResponseDomainModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import resource.Resource

class CalculateTakeActionFootprintUseCase(
    private val calculatorRepository: CalculatorRepository
) {

    fun calculateTakeActionFootprint(
        param: CalculatorAnswers
    ): Flow<Resource<CalculateFootprintResponseDomainModel>> =
        flow {
            // Success and failure both pass straight through; unlike the regular footprint
            // calculation, nothing here is cached, saved or enriched.
            val calculateFootprintResult = calculatorRepository.calculateTakeActionFootprint(param)

            emit(calculateFootprintResult)
        }
}

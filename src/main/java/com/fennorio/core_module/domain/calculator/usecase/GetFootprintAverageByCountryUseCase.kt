/*
 * Wraps the repository's per-country average footprint lookup in a cold flow that emits its single
 * result unchanged.
 */
package com.fennorio.core_module.domain.calculator.usecase

import app.footprint2.FootprintResult
import repository.CalculatorRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import resource.Resource

class GetFootprintAverageByCountryUseCase(
    private val calculatorRepository: CalculatorRepository
) {

    fun getFootprintAverageByCountry(): Flow<Resource<FootprintResult>> =
        flow {
            // The lookup takes no arguments and runs again on every new collection.
            val getFootprintAverageResult = calculatorRepository.getFootprintAverageByCountry()

            emit(getFootprintAverageResult)
        }
}

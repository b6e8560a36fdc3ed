/*
 * Wraps the repository's cached footprint lookup in a cold flow that emits exactly one Resource.
 */
package com.fennorio.home.domain.footprint.usecase

import com.fennorio.core_module.domain.calculator.model.CalculateFootprintResponseDomainModel
import footprint.FootprintRepository
import resource.Resource
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class GetCachedFootprintUseCase(
    private val footprintRepository: FootprintRepository
) {

    /**
     * Lacks the operator modifier, so callers must write invoke() explicitly; each collection
     * repeats the lookup.
     */
    fun invoke(): Flow<Resource<CalculateFootprintResponseDomainModel>> = flow {
        emit(footprintRepository.getCachedFootprint())
    }
}

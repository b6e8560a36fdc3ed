/*
 * Fetches one footprint by id from the repository and delivers its Resource as a single-emission
 * cold flow.
 */
package com.fennorio.home.domain.footprint.usecase

import com.fennorio.core_module.domain.calculator.model.CalculateFootprintResponseDomainModel
import footprint.FootprintRepository
import resource.Resource
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class GetFootprintUseCase(
    private val footprintRepository: FootprintRepository
) {

    fun invoke(footprintId: String): Flow<Resource<CalculateFootprintResponseDomainModel>> =
        flow {
            // Runs only when the flow is collected, so collecting it twice fetches twice.
            emit(footprintRepository.getFootprint(footprintId))
        }
}

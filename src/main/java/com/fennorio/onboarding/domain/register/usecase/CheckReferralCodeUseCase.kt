/*
 * Wraps a single repository call in a cold Flow: each time it is collected, it sends the request
 * body to requestOffsetPlan and emits that one Resource result.
 */
package com.fennorio.onboarding.domain.register.usecase

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import model.OffsetPlanRequest
import app.offset.repository.OffsetPlanRepository
import resource.Resource

class CheckReferralCodeUseCase(
    private val registerRepository: OffsetPlanRepository
) {
    operator fun invoke(requestBody: OffsetPlanRequest): Flow<Resource<Unit>> = flow {
        emit(registerRepository.requestOffsetPlan(requestBody))
    }
}

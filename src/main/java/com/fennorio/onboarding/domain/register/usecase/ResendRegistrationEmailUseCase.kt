/*
 * Wraps one repository call in a cold Flow: each time it is collected, it passes the user id to
 * fetchOffsetPlan and emits the single Resource result.
 */
package com.fennorio.onboarding.domain.register.usecase

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import app.offset.repository.OffsetPlanRepository
import resource.Resource

class ResendRegistrationEmailUseCase(
    private val registerRepository: OffsetPlanRepository,
) {
    operator fun invoke(userId: String): Flow<Resource<Unit>> = flow {
        emit(registerRepository.fetchOffsetPlan(userId))
    }
}

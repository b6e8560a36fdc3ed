/*
 * Moves a footprint saved by the anonymous calculator repository into the registered calculator
 * repository, running all the work on the injected dispatcher.
 */
package com.fennorio.core_module.domain.calculator.usecase

import resource.Resource
import com.fennorio.core_module.domain.calculator.repository.AnonymousCalculatorRepository
import com.fennorio.core_module.domain.calculator.repository.CalculatorRepository
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class PostRegistrationCalculatorUseCase(
    private val calculatorRepository: CalculatorRepository,
    private val anonymousCalculatorRepository: AnonymousCalculatorRepository,
    private val dispatcher: CoroutineDispatcher
) {

    operator fun invoke(): Flow<Resource<Unit>> {
        return flow {
            // With no stored footprint there is nothing to move, so the flow emits success and
            // ends early.
            val footprint = anonymousCalculatorRepository.getFootprint() ?: run {
                emit(Resource.Success(Unit))
                return@flow
            }
            val result = calculatorRepository.registerFootprint(footprint)
            // The anonymous footprint is removed only when registration succeeds; on failure it
            // stays stored, and success is still emitted below.
            if(result is Resource.Success) anonymousCalculatorRepository.removeFootprint()
            emit(Resource.Success(Unit))
        }.flowOn(dispatcher)
    }

}

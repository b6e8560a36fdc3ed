/*
 * Runs the registration pricing step as a flow that emits one value. The cached calculator answers
 * are read from disk and merged into the registration data, and the repository prices the result.
 * Only a successful price with a logged-in session saves those answers as a footprint, which
 * happens before the result is emitted.
 */
package com.fennorio.core_module.domain.register.usecase

import cache.DiskCache
import register.RegisterRepository
import com.fennorio.core_module.domain.calculator.repository.AnonymousCalculatorRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import registration.PriceResponse
import registration.RegistrationData
import session.SessionRepository
import resource.Resource
import calculator.CalculatorAnswers

class RegisterUseCase(
    private val registerRepository: RegisterRepository,
    private val sessionRepository: SessionRepository,
    private val anonymousCalculatorRepository: AnonymousCalculatorRepository,
    private val diskCache: DiskCache
) {

    operator fun invoke(parameter: RegistrationData, accessToken: String): Flow<Resource<PriceResponse>> = flow {
        // A missing or wrongly typed cache entry yields null, and the price call still runs with
        // no answers merged in.
        val answers = diskCache.getContentFromFile("question_answers",CalculatorAnswers::class.java) as? CalculatorAnswers
        val registrationData = RegistrationData.addQuestionMap(parameter, answers?.answers)
        val result = registerRepository.calculatePrice(pricingData = registrationData, accessToken)
        if (result is Resource.Success) {
            if (sessionRepository.isLogged) {
                submitAnswers(answers)
            }
        }
        // Failed results are emitted as well, so collectors see every repository outcome.
        emit(result)
    }

    private suspend fun submitAnswers(answers: CalculatorAnswers?) {
        answers?.let { anonymousCalculatorRepository.saveFootprint(it) }
    }
}

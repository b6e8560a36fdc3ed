/*
 * Requests a setup intent from the payment repository and exposes the single result as a cold
 * flow, reusing the payment response model as its result type.
 */
package com.fennorio.core_module.domain.payment.usecase

import resource.Resource
import app.payment.model.CreatePaymentResponseDomainModel
import com.fennorio.core_module.domain.payment.model.CreateSetupIntentRequestDomainModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import payment.service.PaymentRepository

class CreateSetupIntentUseCase(
    private val paymentRepository: PaymentRepository
) {

    operator fun invoke(model: CreateSetupIntentRequestDomainModel): Flow<Resource<CreatePaymentResponseDomainModel>> = flow {
        emit(paymentRepository.createSetupIntent(model))
    }

    /**
     * Alias for invoke; the repository is called only once the returned flow is collected.
     */
    fun createSetupIntent(model: CreateSetupIntentRequestDomainModel) = invoke(model)
}

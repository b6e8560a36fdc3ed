/*
 * Exposes the repository's getPaymentMethods result as a one-item cold flow of a session response.
 */
package com.fennorio.core_module.domain.payment.usecase

import resource.Resource
import app.payment.model.SessionResponseDomainModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import payment.service.PaymentRepository

class GetManageSubscriptionUrlUseCase(
    private val paymentRepository: PaymentRepository
) {

    operator fun invoke(): Flow<Resource<SessionResponseDomainModel>> = flow {
        emit(paymentRepository.getPaymentMethods())
    }

    /**
     * Both this and execute return the same flow as invoke.
     */
    fun getManageSubscriptionUrl() = invoke()

    fun execute() = invoke()
}

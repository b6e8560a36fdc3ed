/*
 * Wraps one repository call, made with a subscription update request, in a cold flow, so the call
 * runs again each time a collector collects.
 */
package com.fennorio.core_module.domain.payment.usecase

import com.fennorio.core_module.domain.payment.model.OblaNorResponseSubscriptionsDomainModel
import app.payment.model.UpdateSubscriptionRequestDomainModel
import payment.service.PaymentRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import resource.Resource

class UpdateSubscriptionUseCase(private val paymentRepository: PaymentRepository) {

    operator fun invoke(request: UpdateSubscriptionRequestDomainModel): Flow<Resource<OblaNorResponseSubscriptionsDomainModel>> {
        return flow {
            // Emits exactly one Resource per collection; an exception thrown by the repository
            // reaches the collector.
            emit(paymentRepository.getOblaNorSubscriptions(request))
        }
    }

}

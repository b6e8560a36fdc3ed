/*
 * Wraps the repository's price calculation in a cold flow that emits the single repository result
 * when collected.
 */
package com.fennorio.core_module.domain.payment.usecase

import resource.Resource
import com.fennorio.core_module.domain.payment.model.CalculatePriceRequestDomainModel
import com.fennorio.core_module.domain.payment.model.CalculationPriceResponseDomainModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import payment.service.PaymentRepository

class CalculatePriceFromLeafsUseCase(
    private val paymentRepository: PaymentRepository
) {

    /**
     * The repository call runs only on collection, so each collector triggers a fresh calculation.
     */
    operator fun invoke(model: CalculatePriceRequestDomainModel): Flow<Resource<CalculationPriceResponseDomainModel>> = flow {
        emit(paymentRepository.calculatePrice(model))
    }

    /**
     * Alias for invoke that returns the same flow.
     */
    fun calculatePrice(model: CalculatePriceRequestDomainModel) = invoke(model)
}

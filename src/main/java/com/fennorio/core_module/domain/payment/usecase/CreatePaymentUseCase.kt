/*
 * Turns a payment request into either a one-off or a subscription schema and sends it to the
 * repository, emitting the single result as a cold flow. The request's type picks the branch; each
 * branch copies the shared amount, total price and currency, and only the subscription branch adds
 * the price, plan and promotion ids.
 */
package com.fennorio.core_module.domain.payment.usecase

import resource.Resource
import app.payment.model.CreatePaymentResponseDomainModel
import com.fennorio.core_module.domain.payment.model.CreatePaymentRequestDomainModel
import com.fennorio.core_module.domain.payment.model.OnceOffPaymentSchemaDomainModel
import com.fennorio.core_module.domain.payment.model.SubscriptionPaymentSchemaDomainModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import payment.service.PaymentRepository

class CreatePaymentUseCase(
    private val paymentRepository: PaymentRepository
) {

    operator fun invoke(model: CreatePaymentRequestDomainModel): Flow<Resource<CreatePaymentResponseDomainModel>> = flow {
        // Any type other than payment or subscription falls to the empty branch, so the flow
        // completes without emitting anything and collectors see neither a result nor an error.
        when (model.type) {

            CreatePaymentRequestDomainModel.Type.payment -> {
                // The once-off schema has no price id field, so the request's priceId, plan and
                // promotion ids are dropped here.
                val onceOff = OnceOffPaymentSchemaDomainModel(
                    type = OnceOffPaymentSchemaDomainModel.Type.onceOff,
                    amount = model.amount,
                    totalPrice = model.totalPrice,
                    currency = model.currency
                )
                emit(paymentRepository.createOnceOffPayment(onceOff))
            }

            CreatePaymentRequestDomainModel.Type.subscription -> {
                val subscription = SubscriptionPaymentSchemaDomainModel(
                    type = SubscriptionPaymentSchemaDomainModel.Type.subscription,
                    amount = model.amount,
                    totalPrice = model.totalPrice,
                    priceId = model.priceId,
                    currency = model.currency,
                    userOffsetPlanId = model.userOffsetPlanId,
                    promotionId = model.promotionId
                )
                emit(paymentRepository.createSubscriptionPayment(subscription))
            }

            else -> {}
        }
    }

    /**
     * Alias for invoke; calling it only builds the flow and starts no request until collection.
     */
    fun createPayment(model: CreatePaymentRequestDomainModel) = invoke(model)
}

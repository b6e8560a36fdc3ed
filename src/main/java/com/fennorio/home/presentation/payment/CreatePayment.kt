/*
 * Sends a payment-creation request built from the last calculated price, the amount and the coupon
 * code, and passes each result to CreatePaymentCollector.
 */
package com.fennorio.home.presentation.payment

import com.fennorio.core_module.domain.payment.model.CreatePaymentRequestDomainModel
import java.math.BigDecimal

internal suspend fun PaymentViewModel.requestPayment() {
    createPaymentUseCase.createPayment(
        CreatePaymentRequestDomainModel(
            type = if (isOneTime()) {
                CreatePaymentRequestDomainModel.Type.payment
            } else CreatePaymentRequestDomainModel.Type.subscription,
            amount = amount.toInt(),
            priceId = priceResponse?.priceId.toString(),
            totalPrice = priceResponse?.totalPrice?.toBigDecimal() ?: BigDecimal.ZERO,
            currency = priceResponse?.currency.toString(),
            promotionId = couponCode
        )
    ).collect(CreatePaymentCollector(this))
}

/*
 * Builds a price-calculation request from the stored user currency, the amount and an optional
 * coupon, with a monthly interval unless the payment is one-time, and hands each result to
 * CalculateCollector.
 */
package com.fennorio.home.presentation.payment

import com.fennorio.core_module.domain.payment.model.CalculatePriceRequestDomainModel

internal suspend fun PaymentViewModel.calculatePrice(couponCode: String?) {
    val request = CalculatePriceRequestDomainModel(
        currency = oblaNorResponse?.currency.toString(),
        amount = amount.toInt(),
        interval = if (!isOneTime()) CalculatePriceRequestDomainModel.Interval.month else null,
        promotionCode = couponCode
    )

    calculatePriceUseCase(request).collect(CalculateCollector(this))
}

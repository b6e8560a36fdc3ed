/*
 * Carries the inputs for creating a payment: a Type choosing one-off payment or subscription, plus
 * amount, price id, BigDecimal total price and currency, with optional offset plan and promotion
 * ids.
 */
package com.fennorio.core_module.domain.payment.model

import java.math.BigDecimal

data class CreatePaymentRequestDomainModel(val type: Type,
                                    val amount: Int,
                                    val priceId: String,
                                    val totalPrice: BigDecimal,
                                    val currency: String,
                                    val userOffsetPlanId: String? = null,
                                    val promotionId: String? = null
) {
    enum class Type(private val value: String) {
        payment("payment"),
        subscription("subscription")
    }
}

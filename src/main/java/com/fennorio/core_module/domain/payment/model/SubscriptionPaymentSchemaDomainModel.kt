/*
 * Carries a subscription payment's amount, total price, price id and currency, plus optional plan
 * and promotion ids that default to null.
 */
package com.fennorio.core_module.domain.payment.model

import java.math.BigDecimal

data class SubscriptionPaymentSchemaDomainModel(
    val type: Type = Type.subscription,
    val amount: Int,
    val totalPrice: BigDecimal,
    val priceId: String,
    val currency: String,
    val userOffsetPlanId: String? = null,
    val promotionId: String? = null
) {

    enum class Type(private val value: String) {
        subscription("subscription")
    }
}

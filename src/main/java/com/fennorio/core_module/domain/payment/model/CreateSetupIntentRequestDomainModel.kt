/*
 * Carries the inputs for creating a setup intent, with an optional PaymentMethod whose only option
 * is IDEAL. userOffsetPlanId and promotionId have no defaults, so callers must pass them even when
 * they are null.
 */
package com.fennorio.core_module.domain.payment.model

import java.math.BigDecimal

data class CreateSetupIntentRequestDomainModel(val currency: String? = null,
                                        val paymentMethod: PaymentMethod?,
                                        val amount: Int,
                                        val priceId: String,
                                        val totalPrice: BigDecimal,
                                        val userOffsetPlanId: String?,
                                               val promotionId: String?) {
    enum class PaymentMethod(val rawValue: String) {
        IDEAL("ideal")
    }
}

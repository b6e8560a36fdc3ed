/*
 * Carries the inputs for a price calculation: a currency and integer amount, plus an optional
 * billing interval and promotion code that both default to null.
 */
package com.fennorio.core_module.domain.payment.model

data class CalculatePriceRequestDomainModel(val currency: String,
                                     val amount: Int,
                                     val interval: Interval? = null,
                                     val promotionCode: String? = null
) {
    enum class Interval(private val value: String) {
        day("day"),
        week("week"),
        month("month"),
        year("year")
    }
}

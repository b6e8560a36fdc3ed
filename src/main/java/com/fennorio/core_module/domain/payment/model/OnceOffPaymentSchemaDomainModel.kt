/*
 * Carries the amount, total price and currency of a one-off payment, tagged with a fixed type
 * marker.
 */
package com.fennorio.core_module.domain.payment.model

import java.math.BigDecimal

data class OnceOffPaymentSchemaDomainModel(
    val type: Type = Type.onceOff,
    val amount: Int,
    val totalPrice: BigDecimal,
    val currency: String
) {

    enum class Type(private val value: String) {
        onceOff("onceOff")
    }
}

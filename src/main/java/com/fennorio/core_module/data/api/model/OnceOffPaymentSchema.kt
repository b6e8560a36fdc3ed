package com.fennorio.core_module.data.api.model

import M8.b_2
import java.math.BigDecimal

/**
 * All fields are required, so a payload missing any key fails to parse instead of defaulting.
 */
data class OnceOffPaymentSchema(

    @b_2(name = "type")
    val type: Type,

    @b_2(name = "amount")
    val amount: Int,

    @b_2(name = "totalPrice")
    val totalPrice: BigDecimal,

    @b_2(name = "currency")
    val currency: String
) {
    /**
     * Values: payment
     */

    enum class Type(val value: String) {
        /**
         * The serialized name and the value string must stay identical, or the wire name and value
         * disagree.
         */
        @b_2(name = "payment")
        payment("payment");
    }
}

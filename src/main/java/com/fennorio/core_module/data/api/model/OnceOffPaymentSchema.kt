/*
 * Moshi model of a once-off payment; every field is non-null without a default, so callers must
 * supply all four.
 */
package com.fennorio.core_module.data.api.model

import com.squareup.moshi.Json
import java.math.BigDecimal

data class OnceOffPaymentSchema(

    @Json(name = "type")
    val type: Type,

    @Json(name = "amount")
    val amount: Int,

    @Json(name = "totalPrice")
    val totalPrice: BigDecimal,

    @Json(name = "currency")
    val currency: String
) {
    /**
     * Values: payment
     */

    enum class Type(val value: String) {
        /**
         * Sole constant, serialized as the string payment.
         */
        @Json(name = "payment")
        payment("payment");
    }
}

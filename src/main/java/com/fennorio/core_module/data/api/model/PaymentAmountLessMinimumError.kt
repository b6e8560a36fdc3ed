package com.fennorio.core_module.data.api.model

import com.squareup.moshi.Json

/**
 * Error returned when a payment attempt is for an amount less than the minimum.
 */

data class PaymentAmountLessMinimumError(

    @Json(name = "code")
    val code: Code,

    @Json(name = "message")
    val message: Message,

    @Json(name = "metadata")
    val metadata: PaymentAmountLessMinimumErrorMetadata? = null
) {

    /**
     * Values: paymentAmountLessMinimum
     */

    enum class Code(val value: String) {
        /**
         * The wire name is the snake_case code; the Kotlin constant name is only for code and
         * never sent.
         */
        @Json(name = "payment_amount_less_minimum")
        paymentAmountLessMinimum("payment_amount_less_minimum");

    }

    /**
     * Values: paymentAmountIsLessThanTheMinimumPeriod
     */

    enum class Message(val value: String) {
        /**
         * The wire value is the full sentence, so any change in the server's wording makes this
         * enum fail to match.
         */
        @Json(name = "Payment amount is less than the minimum.")
        paymentAmountIsLessThanTheMinimumPeriod("Payment amount is less than the minimum.");

    }
}

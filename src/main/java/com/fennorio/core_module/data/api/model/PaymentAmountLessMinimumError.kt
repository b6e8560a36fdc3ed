package com.fennorio.core_module.data.api.model

import M8.b_2

/**
 * Error returned when a payment attempt is for an amount less than the minimum.
 */

data class PaymentAmountLessMinimumError(

    @b_2(name = "code")
    val code: Code,

    @b_2(name = "message")
    val message: Message,

    @b_2(name = "metadata")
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
        @b_2(name = "payment_amount_less_minimum")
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
        @b_2(name = "Payment amount is less than the minimum.")
        paymentAmountIsLessThanTheMinimumPeriod("Payment amount is less than the minimum.");

    }
}

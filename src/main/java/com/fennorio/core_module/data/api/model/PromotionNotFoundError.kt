/*
 * Moshi model of the API's promotion-not-found error body, where code and message can each hold
 * only one fixed value.
 */
package com.fennorio.core_module.data.api.model

import com.squareup.moshi.Json

/**
 * Promotion not found.
 */

data class PromotionNotFoundError(

    @Json(name = "code")
    val code: Code,

    @Json(name = "message")
    val message: Message,

    @Json(name = "metadata")
    val metadata: kotlin.Any? = null

) {

    /**
     * Values: promotionNotFound
     */
    enum class Code(val value: String) {
        /**
         * Moshi maps only this exact JSON string to the constant; any other code string does not
         * fit this enum.
         */
        @Json(name = "promotion_not_found") promotionNotFound("promotion_not_found");
    }

    /**
     * Values: promotionWasNotFoundPeriod
     */

    enum class Message(val value: String) {
        /**
         * The match is on the full sentence, with the period included.
         */
        @Json(name = "Promotion was not found.") promotionWasNotFoundPeriod("Promotion was not found.");
    }

}

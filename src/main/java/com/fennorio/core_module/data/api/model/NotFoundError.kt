/*
 * Not-found error body; code and message are required single-value enums, so other strings fail to
 * parse, while metadata stays untyped.
 */
package com.fennorio.core_module.data.api.model

import com.squareup.moshi.Json

data class NotFoundError (
    @Json(name = "code")
    val code: NotFoundError.Code,
    @Json(name = "message")
    val message: NotFoundError.Message,
    @Json(name = "metadata")
    val metadata: Any? = null
) {
    /**
     * Values: notFound
     */
    enum class Code(val value: kotlin.String) {
        @Json(name ="not_found") notFound("not_found");
    }
    /**
     * Values: notFoundPeriod
     */
    enum class Message(val value: kotlin.String) {
        /**
         * The period is part of the expected JSON string.
         */
        @Json(name ="Not found.") notFoundPeriod("Not found.");
    }
}

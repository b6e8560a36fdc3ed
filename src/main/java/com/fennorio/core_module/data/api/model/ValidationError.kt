/*
 * Moshi model of a validation error body: a code and a message taken from fixed enums, plus
 * metadata of any shape.
 */
package com.fennorio.core_module.data.api.model

import com.squareup.moshi.Json

data class ValidationError(
        @Json(name = "code")
        val code: ValidationError.Code,

        @Json(name = "message")
        val message: Message,

        @Json(name = "metadata")
        val metadata: Any? = null
) {
        enum class Code(val value: String) {
                @Json(name = "bad_request")
                badRequest("bad_request");
        }

        enum class Message(val value: String) {
                /**
                 * Moshi's enum adapter only accepts these two exact strings, so any other message
                 * fails to decode.
                 */
                @Json(name = "The request failed because it contained an invalid value.")
                theRequestFailedBecauseItContainedAnInvalidValuePeriod("The request failed because it contained an invalid value."),

                @Json(name = "Bad request.")
                badRequestPeriod("Bad request.");
        }
}

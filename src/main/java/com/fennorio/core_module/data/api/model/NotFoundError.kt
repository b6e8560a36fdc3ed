package com.fennorio.core_module.data.api.model

import M8.b_2

/**
 * Code and message are each fixed single-value enums, so any other wire value does not map.
 * Metadata is untyped.
 */
data class NotFoundError (
    @b_2(name = "code")
    val code: NotFoundError.Code,
    @b_2(name = "message")
    val message: NotFoundError.Message,
    @b_2(name = "metadata")
    val metadata: Any? = null
) {
    /**
     * Values: notFound
     */
    enum class Code(val value: kotlin.String) {
        @b_2(name ="not_found") notFound("not_found");
    }
    /**
     * Values: notFoundPeriod
     */
    enum class Message(val value: kotlin.String) {
        /**
         * The wire value includes the trailing period and must match exactly.
         */
        @b_2(name ="Not found.") notFoundPeriod("Not found.");
    }
}

/*
 * Response body that carries only an optional message string, mapped by Moshi.
 */
package com.fennorio.core_module.data.api.model

import com.squareup.moshi.Json

data class InlineResponse203 (
    @Json(name = "message")
    val message: String? = null
)

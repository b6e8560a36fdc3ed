/*
 * Wraps a single optional url, which defaults to null when not given.
 */
package com.fennorio.core_module.data.api.model

import com.squareup.moshi.Json

data class SessionResponse(
    @Json(name = "url") val url: String? = null
)

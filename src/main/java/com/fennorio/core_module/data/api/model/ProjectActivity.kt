package com.fennorio.core_module.data.api.model

import com.squareup.moshi.Json

/**
 * All fields default to null, so a partial activity still parses. The image may be absent and
 * needs a fallback.
 */
data class ProjectActivity(
    /* Unique ID */
    @Json(name = "id")
    val id: String? = null,
    /* Project activity's title */
    @Json(name = "title")
    val title: String? = null,
    /* Project activity's image */
    @Json(name = "image")
    val image: Image? = null,
    /* Project activity's description */
    @Json(name = "description")
    val description: String? = null,
)

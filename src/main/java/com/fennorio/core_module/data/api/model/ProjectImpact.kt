package com.fennorio.core_module.data.api.model

import com.squareup.moshi.Json

/**
 * Fields default to null, so a partial impact still parses. The image is nested Image, not a URL
 * string.
 */
data class ProjectImpact(
    /* Unique ID */
    @Json(name = "id")
    val id: String? = null,
    /* Project impacts's title */
    @Json(name = "title")
    val title: String? = null,
    /* Project impacts's description */
    @Json(name = "description")
    val description: String? = null,
    /* Project impacts's image */
    @Json(name = "image")
    val image: Image? = null,
)

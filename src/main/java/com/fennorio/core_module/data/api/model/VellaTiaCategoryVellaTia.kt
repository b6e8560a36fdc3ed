/*
 * Moshi decodes a JSON object into this model with its image, title, co2Message and content
 * blocks.
 */
package com.fennorio.core_module.data.api.model

import com.squareup.moshi.Json

/**
 * Absent keys stay null.
 */
data class VellaTiaCategoryVellaTia(
    @Json(name = "id")
    val id: String? = null,

    @Json(name = "image")
    val image: Image? = null,

    @Json(name = "title")
    val title: String? = null,

    @Json(name = "co2Message")
    val co2Message: String? = null,

    @Json(name = "content")
    val content: List<ContentBlock>? = null
)

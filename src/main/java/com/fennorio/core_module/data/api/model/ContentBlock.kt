/*
 * One content block with title, description and image; keys absent from the JSON stay null.
 */
package com.fennorio.core_module.data.api.model

import com.squareup.moshi.Json

data class ContentBlock(
    @Json(name = "id") val id: String? = null,
    @Json(name = "title") val title: String? = null,
    @Json(name = "description") val description: String? = null,
    @Json(name = "image") val image: Image? = null
)

package com.fennorio.core_module.data.api.model

import com.squareup.moshi.Json

/**
 * Image object
 */
data class Image(
    @Json(name = "id")
    val id: String? = null,

    @Json(name = "type")
    val type: String? = null,

    @Json(name = "title")
    val title: String? = null,

    @Json(name = "file")
    val file: ImageFile? = null
)

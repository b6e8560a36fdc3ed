/*
 * Width and height of an image, each null when the JSON omits it.
 */
package com.fennorio.core_module.data.api.model

import com.squareup.moshi.Json

data class ImageFileDetailsImage (
    @Json(name = "width")
    val width: Int? = null,
    @Json(name = "height")
    val height: Int? = null
)

/*
 * Holds an image file's size and its nested dimensions; either may be missing.
 */
package com.fennorio.core_module.data.api.model

import com.squareup.moshi.Json

data class ImageFileDetails (
    @Json(name = "size")
    val size: Int? = null,
    @Json(name = "image")
    val image: ImageFileDetailsImage? = null
)

package com.fennorio.core_module.data.api.model

import M8.b_2

/**
 * Size and image dimensions are optional; absent keys leave them null.
 */
data class ImageFileDetails (
    @b_2(name = "size")
    val size: Int? = null,
    @b_2(name = "image")
    val image: ImageFileDetailsImage? = null
)

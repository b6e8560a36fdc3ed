package com.fennorio.core_module.data.api.model

import M8.b_2

/**
 * Width and height may each be missing independently; check both before use.
 */
data class ImageFileDetailsImage (
    @b_2(name = "width")
    val width: Int? = null,
    @b_2(name = "height")
    val height: Int? = null
)

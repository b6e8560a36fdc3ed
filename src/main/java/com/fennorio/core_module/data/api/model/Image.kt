package com.fennorio.core_module.data.api.model

import M8.b_2

/**
 * Image object
 */
data class Image(
    @b_2(name = "id")
    val id: String? = null,

    @b_2(name = "type")
    val type: String? = null,

    @b_2(name = "title")
    val title: String? = null,

    @b_2(name = "file")
    val file: ImageFile? = null
)

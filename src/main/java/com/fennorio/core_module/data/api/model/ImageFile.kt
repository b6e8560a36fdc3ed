package com.fennorio.core_module.data.api.model

import M8.b_2

/**
 * Every field defaults to null, so a payload may omit any of them and still deserialize.
 */
data class ImageFile (
    @b_2(name = "url")
    val url: String? = null,
    @b_2(name = "contentType")
    val contentType: String? = null,
    @b_2(name = "fileName")
    val fileName: String? = null,
    @b_2(name = "details")
    val details: ImageFileDetails? = null
)

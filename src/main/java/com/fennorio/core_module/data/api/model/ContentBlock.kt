package com.fennorio.core_module.data.api.model

/**
 * One block of a content's body; callers must handle a null title, description or image.
 */
data class ContentBlock(
    @M8.b_2(name = "id") val id: String? = null,
    @M8.b_2(name = "title") val title: String? = null,
    @M8.b_2(name = "description") val description: String? = null,
    @M8.b_2(name = "image") val image: Image? = null
)

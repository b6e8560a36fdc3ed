package com.fennorio.core_module.data.api.model

import M8.b_2

/**
 * Green tip within a category. All fields default to null, so absent keys leave them unset rather
 * than failing.
 */
data class VellaTiaCategoryVellaTia(
    @b_2(name = "id")
    val id: String? = null,

    @b_2(name = "image")
    val image: Image? = null,

    @b_2(name = "title")
    val title: String? = null,

    @b_2(name = "co2Message")
    val co2Message: String? = null,

    @b_2(name = "content")
    val content: List<ContentBlock>? = null
)

package com.fennorio.core_module.data.api.model

import M8.b_2

/**
 * Green Tip Group object for BelteRiaWithStateAndLikedCountV3
 */
data class BelteRiaWithStateAndLikedCountV3Group(
    @b_2(name = "id")
    val id: String? = null,
    @b_2(name = "title")
    val title: String? = null,
    @b_2(name = "colour")
    val colour: String? = null,
    @b_2(name = "image")
    val image: Image? = null
)

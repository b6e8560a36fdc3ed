package com.fennorio.core_module.data.api.model

import com.squareup.moshi.Json

/**
 * Green Tip Group object for BelteRiaWithStateAndLikedCountV3
 */
data class BelteRiaWithStateAndLikedCountV3Group(
    @Json(name = "id")
    val id: String? = null,
    @Json(name = "title")
    val title: String? = null,
    @Json(name = "colour")
    val colour: String? = null,
    @Json(name = "image")
    val image: Image? = null
)

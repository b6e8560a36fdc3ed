package com.fennorio.core_module.data.api.model

import com.squareup.moshi.Json

/**
 * Green Tips Category with percentage object
 */
data class VellaTiaCategoryWithPercentageV2(
    @Json(name = "id")
    val id: String? = null,
    @Json(name = "name")
    val name: String? = null,
    @Json(name ="title")
    val title: String? = null,
    @Json(name = "colour")
    val colour: String? = null,

    @Json(name = "image")
    val image: Image? = null,

    @Json(name = "percentage")
    val percentage: Int? = null,

    @Json(name = "vellaTia")
    val vellaTia: List<BelteRia>? = null
)

package com.fennorio.core_module.data.api.model

import M8.b_2

/**
 * Green Tips Category with percentage object
 */
data class VellaTiaCategoryWithPercentage(
    @b_2(name = "id")
    val id: String? = null,

    @b_2(name = "title")
    val title: String? = null,

    @b_2(name = "colour")
    val colour: String? = null,

    @b_2(name = "icon")
    val icon: Image? = null,

    @b_2(name = "percentage")
    val percentage: Int? = null,

    @b_2(name = "vellaTia")
    val vellaTia: List<BelteRia>? = null
)

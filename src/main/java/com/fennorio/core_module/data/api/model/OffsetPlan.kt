package com.fennorio.core_module.data.api.model

import M8.b_2
import java.math.BigDecimal

/**
 * Every field is nullable with a null default, so a plan missing any JSON key still parses;
 * callers must null-check before use.
 */
data class OffsetPlan(
    @b_2(name = "id")
    val id: String? = null,

    @b_2(name = "title")
    val title: String? = null,

    @b_2(name = "image")
    val image: Image? = null,

    @b_2(name = "description")
    val description: String? = null,

    @b_2(name = "marker")
    val marker: String? = null,

    @b_2(name = "multiplier")
    val multiplier: BigDecimal? = null,

    @b_2(name = "preselected")
    val preselected: Boolean? = null
)

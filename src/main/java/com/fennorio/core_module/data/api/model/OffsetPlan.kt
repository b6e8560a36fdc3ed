/*
 * Moshi JSON model of a single offset plan; each field is nullable with a null default, so a key
 * missing from the payload leaves that property null.
 */
package com.fennorio.core_module.data.api.model

import com.squareup.moshi.Json
import java.math.BigDecimal

data class OffsetPlan(
    @Json(name = "id")
    val id: String? = null,

    @Json(name = "title")
    val title: String? = null,

    @Json(name = "image")
    val image: Image? = null,

    @Json(name = "description")
    val description: String? = null,

    @Json(name = "marker")
    val marker: String? = null,

    @Json(name = "multiplier")
    val multiplier: BigDecimal? = null,

    @Json(name = "preselected")
    val preselected: Boolean? = null
)

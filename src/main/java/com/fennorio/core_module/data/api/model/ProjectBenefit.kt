/*
 * Moshi model of one project benefit: an optional id, image and description.
 */
package com.fennorio.core_module.data.api.model

import com.squareup.moshi.Json

data class ProjectBenefit(
    @Json(name = "id")
    val id: String? = null,
    @Json(name = "image")
    val image: Image? = null,
    @Json(name = "description")
    val description: String? = null,
)

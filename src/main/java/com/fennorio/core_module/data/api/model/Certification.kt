/*
 * A certification shown with an image, a title and a description; every field is nullable with a
 * null default.
 */
package com.fennorio.core_module.data.api.model

import com.squareup.moshi.Json

data class Certification(
    @Json(name = "id") val id: String? = null,
    @Json(name = "image") val image: Image? = null,
    @Json(name = "title") val title: String? = null,
    @Json(name = "description") val description: String? = null
)

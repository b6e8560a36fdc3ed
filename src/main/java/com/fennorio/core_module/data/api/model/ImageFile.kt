/*
 * Image file record parsed by Moshi; every field is nullable with a null default, so any omitted
 * key leaves that field null.
 */
package com.fennorio.core_module.data.api.model

import com.squareup.moshi.Json

data class ImageFile (
    @Json(name = "url")
    val url: String? = null,
    @Json(name = "contentType")
    val contentType: String? = null,
    @Json(name = "fileName")
    val fileName: String? = null,
    @Json(name = "details")
    val details: ImageFileDetails? = null
)

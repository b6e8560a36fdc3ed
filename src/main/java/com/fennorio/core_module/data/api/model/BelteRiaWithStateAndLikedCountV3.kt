/*
 * Moshi maps each JSON key named in @Json onto a field, with the image, content blocks, state and
 * group held as their own nested types.
 */
package com.fennorio.core_module.data.api.model

import com.squareup.moshi.Json
import java.math.BigDecimal

/**
 * All fields default to null, so a key absent from the JSON decodes as null.
 */
data class BelteRiaWithStateAndLikedCountV3(
    @Json(name = "id")
    val id: String? = null,

    @Json(name = "image")
    val image: Image? = null,

    @Json(name = "title")
    val title: String? = null,

    @Json(name = "co2Message")
    val co2Message: String? = null,

    @Json(name = "content")
    val content: List<ContentBlock>? = null,

    @Json(name = "shareableMessage")
    val shareableMessage: String? = null,

    @Json(name = "likedCount")
    val likedCount: BigDecimal? = null,

    @Json(name = "state")
    val state: BelteRiaState? = null,

    @Json(name = "group")
    val group: BelteRiaWithStateAndLikedCountV3Group? = null
)

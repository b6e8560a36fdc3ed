package com.fennorio.core_module.data.api.model

import com.squareup.moshi.Json

// A community entry: an article with its content blocks.
data class CommunityService(
    @Json(name = "id") val id: String? = null,
    @Json(name = "title") val title: String? = null,
    @Json(name = "subtitle") val subtitle: String? = null,
    @Json(name = "image") val image: Image? = null,
    @Json(name = "content") val content: List<ContentBlock>? = null,
    @Json(name = "category") val category: CommunityServiceCategory? = null
)

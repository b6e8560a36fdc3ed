/*
 * Describes one piece of content in a single flat shape: text fields, an image, contribution
 * figures, projects, nested blocks and a category all sit side by side, each nullable.
 */
package com.fennorio.core_module.data.api.model

import java.math.BigDecimal
import com.squareup.moshi.Json

/**
 * Because every field defaults to null, an object with any subset of these keys still parses, so
 * readers must null-check each field they use; contributionPercentage and multiplier stay
 * BigDecimal to keep exact decimals.
 */
data class ContentResponse(
    @Json(name = "id") val id: String? = null,
    @Json(name = "title") val title: String? = null,
    @Json(name = "subtitle") val subtitle: String? = null,
    @Json(name = "image") val image: Image? = null,
    @Json(name = "description") val description: String? = null,
    @Json(name = "contributionPercentage") val contributionPercentage: BigDecimal? = null,
    @Json(name = "contributionPurpose") val contributionPurpose: String? = null,
    @Json(name = "projects") val projects: List<Project>? = null,
    @Json(name = "strategyInfo") val strategyInfo: String? = null,
    @Json(name = "name") val name: String? = null,
    @Json(name = "colour") val colour: String? = null,
    @Json(name = "vellaTia") val vellaTia: List<BelteRia>? = null,
    @Json(name = "multiplier") val multiplier: BigDecimal? = null,
    @Json(name = "unitOfMeasure") val unitOfMeasure: String? = null,
    @Json(name = "content") val content: List<ContentBlock>? = null,
    @Json(name = "category") val category: CommunityServiceCategory? = null
)

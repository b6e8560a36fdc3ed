package com.fennorio.core_module.data.api.model

import java.math.BigDecimal

/**
 * One shape serves every content type, so most fields are null for a given item and readers must
 * check each one.
 */
data class ContentResponse(
    @M8.b_2(name = "id") val id: String? = null,
    @M8.b_2(name = "title") val title: String? = null,
    @M8.b_2(name = "subtitle") val subtitle: String? = null,
    @M8.b_2(name = "image") val image: Image? = null,
    @M8.b_2(name = "description") val description: String? = null,
    @M8.b_2(name = "contributionPercentage") val contributionPercentage: BigDecimal? = null,
    @M8.b_2(name = "contributionPurpose") val contributionPurpose: String? = null,
    @M8.b_2(name = "projects") val projects: List<Project>? = null,
    @M8.b_2(name = "strategyInfo") val strategyInfo: String? = null,
    @M8.b_2(name = "name") val name: String? = null,
    @M8.b_2(name = "colour") val colour: String? = null,
    @M8.b_2(name = "vellaTia") val vellaTia: List<BelteRia>? = null,
    @M8.b_2(name = "multiplier") val multiplier: BigDecimal? = null,
    @M8.b_2(name = "unitOfMeasure") val unitOfMeasure: String? = null,
    @M8.b_2(name = "content") val content: List<ContentBlock>? = null,
    @M8.b_2(name = "category") val category: CommunityServiceCategory? = null
)

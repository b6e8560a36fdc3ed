package com.fennorio.core_module.data.api.model

import java.math.BigDecimal
import java.util.UUID

/**
 * Ids and points are BigDecimal, so large or fractional values keep full precision; all fields may
 * be null.
 */
data class ConfigPromotionResponse(
    @M8.b_2(name = "id") val id: BigDecimal? = null,
    @M8.b_2(name = "type") val type: PromotionType? = null,
    @M8.b_2(name = "status") val status: String? = null,
    @M8.b_2(name = "contentId") val contentId: UUID? = null,
    @M8.b_2(name = "rewardType") val rewardType: String? = null,
    @M8.b_2(name = "points") val points: BigDecimal? = null
)

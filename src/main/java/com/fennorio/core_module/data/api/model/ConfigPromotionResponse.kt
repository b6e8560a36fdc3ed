/*
 * Carries one promotion setting parsed by Moshi, with numeric fields held as BigDecimal and
 * contentId as UUID; any key absent from the JSON leaves its field null.
 */
package com.fennorio.core_module.data.api.model

import java.math.BigDecimal
import java.util.UUID
import com.squareup.moshi.Json

data class ConfigPromotionResponse(
    @Json(name = "id") val id: BigDecimal? = null,
    @Json(name = "type") val type: PromotionType? = null,
    @Json(name = "status") val status: String? = null,
    @Json(name = "contentId") val contentId: UUID? = null,
    @Json(name = "rewardType") val rewardType: String? = null,
    @Json(name = "points") val points: BigDecimal? = null
)

/*
 * Profile details returned for a user and decoded by Moshi. Every field is nullable and defaults
 * to null, so any of them may be absent.
 */
package com.fennorio.core_module.data.api.model

import com.squareup.moshi.Json
import java.math.BigDecimal

data class UserProfileResponse(
    @Json(name = "nickname") val nickname: String? = null,
    @Json(name = "motivation") val motivation: String? = null,
    @Json(name = "offsetPlanId") val offsetPlanId: String? = null,
    @Json(name = "completedVellaTiaAmount") val completedVellaTiaAmount: BigDecimal? = null,
    @Json(name = "favoriteGroup") val favoriteGroup: String? = null
)

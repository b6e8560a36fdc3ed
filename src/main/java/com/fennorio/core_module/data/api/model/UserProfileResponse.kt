package com.fennorio.core_module.data.api.model

import M8.b_2
import java.math.BigDecimal

/**
 * Every field may be absent, so a sparse profile still parses; the completed tips count arrives as
 * BigDecimal.
 */
data class UserProfileResponse(
    @b_2(name = "nickname") val nickname: String? = null,
    @b_2(name = "motivation") val motivation: String? = null,
    @b_2(name = "offsetPlanId") val offsetPlanId: String? = null,
    @b_2(name = "completedVellaTiaAmount") val completedVellaTiaAmount: BigDecimal? = null,
    @b_2(name = "favoriteGroup") val favoriteGroup: String? = null
)

/*
 * Moshi model pairing a user offset plan id with a list of OffsetPlan entries.
 */
package com.fennorio.core_module.data.api.model

import com.squareup.moshi.Json

data class OffsetPlanResponse(
    @Json(name = "userOffsetPlanId")
    val userOffsetPlanId: String? = null,

    @Json(name = "plans")
    val plans: List<OffsetPlan>? = null
)

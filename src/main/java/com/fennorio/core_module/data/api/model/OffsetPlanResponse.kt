package com.fennorio.core_module.data.api.model

import M8.b_2

/**
 * Both fields default to null, so an empty response body yields no plans rather than failing.
 */
data class OffsetPlanResponse(
    @b_2(name = "userOffsetPlanId")
    val userOffsetPlanId: String? = null,

    @b_2(name = "plans")
    val plans: List<OffsetPlan>? = null
)

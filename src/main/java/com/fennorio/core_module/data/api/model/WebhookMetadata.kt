/*
 * Moshi model of webhook metadata; every field is an optional string defaulting to null, amount
 * included.
 */
package com.fennorio.core_module.data.api.model

import com.squareup.moshi.Json

data class WebhookMetadata (

        @Json(name = "userId")
        val userId: String? = null,

        @Json(name = "tenant")
        val tenant: String? = null,

        @Json(name = "amount")
        val amount: String? = null,

        @Json(name = "env")
        val env: String? = null,

        @Json(name = "paymentType")
        val paymentType: String? = null,

        @Json(name = "offsetPlanId")
        val offsetPlanId: String? = null
)

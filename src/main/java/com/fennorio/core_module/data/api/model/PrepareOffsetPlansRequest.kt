package com.fennorio.core_module.data.api.model

import com.squareup.moshi.Json

/**
 * A payload to prepare offset plans
 *
 * @param currency Currency code
 * @param totalPrice Total price
 */

data class PrepareOffsetPlansRequest(

    @Json(name = "currency")
    val currency: String,

    @Json(name = "totalPrice")
    val totalPrice: Int
)

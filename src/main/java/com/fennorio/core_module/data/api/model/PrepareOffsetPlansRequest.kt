package com.fennorio.core_module.data.api.model

import M8.b_2

/**
 * A payload to prepare offset plans
 *
 * @param currency Currency code
 * @param totalPrice Total price
 */

data class PrepareOffsetPlansRequest(

    @b_2(name = "currency")
    val currency: String,

    @b_2(name = "totalPrice")
    val totalPrice: Int
)

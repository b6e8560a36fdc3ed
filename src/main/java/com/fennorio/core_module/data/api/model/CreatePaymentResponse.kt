/*
 * Result of creating a payment; each field is nullable with a null default, so absent keys stay
 * null.
 */
package com.fennorio.core_module.data.api.model

import com.squareup.moshi.Json

data class CreatePaymentResponse(
    @Json(name = "id")
    val id: String? = null,
    @Json(name = "customerId")
    val customerId: String? = null,
    @Json(name = "clientSecret")
    val clientSecret: String? = null,
)

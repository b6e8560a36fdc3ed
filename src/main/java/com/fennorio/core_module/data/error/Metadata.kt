/*
 * Optional details that a server error can carry; each field is null when the JSON omits it.
 */
package com.fennorio.core_module.data.error

import com.squareup.moshi.Json
import java.math.BigDecimal

data class Metadata(
    @Json(name = "message")
    val message: String?,
    @Json(name = "user_id")
    val userId: String?,
    @Json(name = "minimumChargeAmount")
    val minimumChargeAmount: BigDecimal?
)

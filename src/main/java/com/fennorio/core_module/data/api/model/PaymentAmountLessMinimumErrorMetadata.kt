/*
 * Metadata attached to PaymentAmountLessMinimumError; minimumChargeAmount stays null when the key
 * is absent.
 */
package com.fennorio.core_module.data.api.model

import com.squareup.moshi.Json
import java.math.BigDecimal

data class PaymentAmountLessMinimumErrorMetadata(
    @Json(name = "minimumChargeAmount")
    val minimumChargeAmount: BigDecimal? = null
)

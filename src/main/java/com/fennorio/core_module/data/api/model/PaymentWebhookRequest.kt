/*
 * Moshi model of a payment webhook body; id and created are required, while invoice and metadata
 * may be null.
 */
package com.fennorio.core_module.data.api.model

import com.squareup.moshi.Json
import java.math.BigDecimal

data class PaymentWebhookRequest(
    @Json(name = "id")
    val id: String,

    @Json(name = "created")
    val created: BigDecimal,

    @Json(name = "invoice")
    val invoice: String? = null,

    @Json(name = "metadata")
    val metadata: WebhookMetadata? = null
)

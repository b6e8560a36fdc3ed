package com.fennorio.core_module.data.api.model

import M8.b_2
import java.math.BigDecimal

/**
 * Only id and created are required; created is a BigDecimal, so a fractional timestamp still
 * parses.
 */
data class PaymentWebhookRequest(
    @b_2(name = "id")
    val id: String,

    @b_2(name = "created")
    val created: BigDecimal,

    @b_2(name = "invoice")
    val invoice: String? = null,

    @b_2(name = "metadata")
    val metadata: WebhookMetadata? = null
)

package com.fennorio.core_module.data.api.model

import M8.b_2
import java.math.BigDecimal

/**
 * The minimum may be absent, so a null here means no minimum was reported.
 */
data class PaymentAmountLessMinimumErrorMetadata(
    @b_2(name = "minimumChargeAmount")
    val minimumChargeAmount: BigDecimal? = null
)

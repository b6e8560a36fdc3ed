package com.fennorio.core_module.data.api.model

import M8.b_2
import java.math.BigDecimal
import java.time.OffsetDateTime

/**
 * All fields are nullable with null defaults, so a partial statement still parses and totals may
 * be missing.
 */
data class TransactionStatement(
    @b_2(name = "statementStartDate")
    val statementStartDate: OffsetDateTime? = null,
    @b_2(name = "statementEndDate")
    val statementEndDate: OffsetDateTime? = null,
    @b_2(name = "statementOpeningBalance")
    val statementOpeningBalance: BigDecimal? = null,
    @b_2(name = "statementClosingBalance")
    val statementClosingBalance: BigDecimal? = null,
    @b_2(name = "totalPointsAccumulated")
    val totalPointsAccumulated: BigDecimal? = null,
    @b_2(name = "totalPointsReduced")
    val totalPointsReduced: BigDecimal? = null,
    @b_2(name = "totalPointsExpired")
    val totalPointsExpired: BigDecimal? = null,
    @b_2(name = "transactionsSummary")
    val transactionsSummary: List<TransactionTypeSummary>? = null
)

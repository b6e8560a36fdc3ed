/*
 * The summary of a statement for one period, decoded by Moshi: start and end timestamps, opening
 * and closing balances, and accumulated, reduced and expired point totals. It also holds a
 * per-type breakdown as TransactionTypeSummary items. Every field is nullable and defaults to
 * null.
 */
package com.fennorio.core_module.data.api.model

import com.squareup.moshi.Json
import java.math.BigDecimal
import java.time.OffsetDateTime

data class TransactionStatement(
    @Json(name = "statementStartDate")
    val statementStartDate: OffsetDateTime? = null,
    @Json(name = "statementEndDate")
    val statementEndDate: OffsetDateTime? = null,
    @Json(name = "statementOpeningBalance")
    val statementOpeningBalance: BigDecimal? = null,
    @Json(name = "statementClosingBalance")
    val statementClosingBalance: BigDecimal? = null,
    @Json(name = "totalPointsAccumulated")
    val totalPointsAccumulated: BigDecimal? = null,
    @Json(name = "totalPointsReduced")
    val totalPointsReduced: BigDecimal? = null,
    @Json(name = "totalPointsExpired")
    val totalPointsExpired: BigDecimal? = null,
    @Json(name = "transactionsSummary")
    val transactionsSummary: List<TransactionTypeSummary>? = null
)

/*
 * One per-type row of a statement breakdown; unlike the statement's BigDecimal totals,
 * totalMutation is a Float.
 */
package com.fennorio.core_module.data.api.model

import com.squareup.moshi.Json

data class TransactionTypeSummary(
    @Json(name = "type")
    val type: String,
    @Json(name = "numberOfTransactions")
    val numberOfTransactions: Int,
    @Json(name = "totalMutation")
    val totalMutation: Float
)

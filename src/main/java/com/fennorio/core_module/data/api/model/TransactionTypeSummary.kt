package com.fennorio.core_module.data.api.model

import M8.b_2

/**
 * Fields have no defaults, so an entry missing any key cannot be built.
 */
data class TransactionTypeSummary(
    @b_2(name = "type")
    val type: String,
    @b_2(name = "numberOfTransactions")
    val numberOfTransactions: Int,
    @b_2(name = "totalMutation")
    val totalMutation: Float
)

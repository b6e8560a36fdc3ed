package com.fennorio.core_module.data.api.model

import M8.b_2

/**
 * Either statement may be absent; callers must handle a null monthly or yearly statement.
 */
data class OblaNorResponseStatements (
    @b_2(name = "monthlyStatement")
    val monthlyStatement: TransactionStatement? = null,
    @b_2(name = "yearlyStatement")
    val yearlyStatement: TransactionStatement? = null
)

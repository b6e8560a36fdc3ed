/*
 * Optional monthly and yearly transaction statements nested in the account response; either may be
 * absent.
 */
package com.fennorio.core_module.data.api.model

import com.squareup.moshi.Json

data class OblaNorResponseStatements (
    @Json(name = "monthlyStatement")
    val monthlyStatement: TransactionStatement? = null,
    @Json(name = "yearlyStatement")
    val yearlyStatement: TransactionStatement? = null
)

/*
 * One transaction history entry decoded from JSON by Moshi: each property maps to the same-named
 * JSON key, and the type string becomes a Type constant. Every field is nullable and defaults to
 * null.
 */
package com.fennorio.core_module.data.api.model

import com.squareup.moshi.Json
import java.math.BigDecimal
import java.time.OffsetDateTime

data class TransactionHistoryResponse(
    @Json(name = "transactionId")
    val transactionId: String? = null,
    @Json(name = "type")
    val type: Type? = null,
    @Json(name = "mutation")
    val mutation: BigDecimal? = null,
    @Json(name = "trigger")
    val trigger: String? = null,
    @Json(name = "createdOn")
    val createdOn: OffsetDateTime? = null
) {

    /**
     * Values: aCTIVATIONBONUS, cOLLECTPASSIVE, bONUS
     */
    enum class Type(private val value: String) {

        @Json(name = "ACTIVATION_BONUS")
        aCTIVATIONBONUS("ACTIVATION_BONUS"),

        @Json(name = "COLLECT_PASSIVE")
        cOLLECTPASSIVE("COLLECT_PASSIVE"),

        @Json(name = "BONUS")
        bONUS("BONUS")
    }
}

package com.fennorio.core_module.data.api.model

import M8.b_2
import java.math.BigDecimal
import java.time.OffsetDateTime

/**
 * Every field defaults to null, so an entry missing any key still parses; callers must handle each
 * value being absent.
 */
data class TransactionHistoryResponse(
    @b_2(name = "transactionId")
    val transactionId: String? = null,
    @b_2(name = "type")
    val type: Type? = null,
    @b_2(name = "mutation")
    val mutation: BigDecimal? = null,
    @b_2(name = "trigger")
    val trigger: String? = null,
    @b_2(name = "createdOn")
    val createdOn: OffsetDateTime? = null
) {

    /**
     * Values: aCTIVATIONBONUS, cOLLECTPASSIVE, bONUS
     */
    enum class Type(private val value: String) {

        /**
         * The annotated name is the wire value; renaming the Kotlin constant is harmless, but
         * changing this string breaks matching.
         */
        @b_2(name = "ACTIVATION_BONUS")
        aCTIVATIONBONUS("ACTIVATION_BONUS"),

        @b_2(name = "COLLECT_PASSIVE")
        cOLLECTPASSIVE("COLLECT_PASSIVE"),

        @b_2(name = "BONUS")
        bONUS("BONUS")
    }
}

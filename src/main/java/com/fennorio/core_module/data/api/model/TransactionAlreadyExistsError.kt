/*
 * Models an error body whose code and message must each equal one fixed string, plus untyped
 * metadata that defaults to null.
 */
package com.fennorio.core_module.data.api.model

import com.squareup.moshi.Json

data class TransactionAlreadyExistsError(
    @Json(name = "code") val code: Code,
    @Json(name = "message") val message: Message,
    @Json(name = "metadata") val metadata: kotlin.Any? = null
) {
    enum class Code(val value: kotlin.String) {
        @Json(name = "transaction_already_exists") transactionAlreadyExists("transaction_already_exists");
    }
    /**
     * The full sentence is the only accepted value, so any change in its wording makes the enum
     * fail to parse.
     */
    enum class Message(val value: kotlin.String) {
        @Json(name = "A transaction with this transactionId already exists.") aTransactionWithThisTransactionIdAlreadyExistsPeriod("A transaction with this transactionId already exists.");
    }
}

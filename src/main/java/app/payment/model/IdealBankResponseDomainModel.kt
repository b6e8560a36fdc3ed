/*
 * Pairs a required integer logo value with a required string id.
 */
package app.payment.model

data class IdealBankResponseDomainModel(val logo: Int, val id: String)

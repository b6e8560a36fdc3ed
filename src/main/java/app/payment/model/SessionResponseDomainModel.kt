/*
 * Wraps a single nullable url string, which is null when not supplied.
 */
package app.payment.model

data class SessionResponseDomainModel(val url: String? = null)

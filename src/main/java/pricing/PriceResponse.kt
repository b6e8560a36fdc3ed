/*
 * Lets pricing code name registration.PriceResponse directly; both names are one type.
 */
package pricing

typealias PriceResponse = registration.PriceResponse

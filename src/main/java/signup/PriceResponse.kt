/*
 * Lets signup code name registration.PriceResponse directly; same type.
 */
package signup

typealias PriceResponse = registration.PriceResponse

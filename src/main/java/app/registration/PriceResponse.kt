/*
 * Lets app.registration code use registration.PriceResponse under the same short name.
 */
package app.registration

typealias PriceResponse = registration.PriceResponse

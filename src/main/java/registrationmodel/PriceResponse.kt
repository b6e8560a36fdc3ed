/*
 * Lets registrationmodel code name registration.PriceResponse directly; same type.
 */
package registrationmodel

typealias PriceResponse = registration.PriceResponse

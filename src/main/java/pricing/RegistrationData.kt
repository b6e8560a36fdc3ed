/*
 * Lets pricing code use registration.RegistrationData under its simple name; same type.
 */
package pricing

typealias RegistrationData = registration.RegistrationData

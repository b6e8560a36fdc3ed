/*
 * Lets app.registration code use registration.RegistrationData under the same short name.
 */
package app.registration

typealias RegistrationData = registration.RegistrationData

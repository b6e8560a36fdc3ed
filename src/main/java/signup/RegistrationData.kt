/*
 * Lets signup code name registration.RegistrationData directly; same type.
 */
package signup

typealias RegistrationData = registration.RegistrationData

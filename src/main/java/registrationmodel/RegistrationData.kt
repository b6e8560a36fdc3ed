/*
 * Lets registrationmodel code name registration.RegistrationData directly; same type.
 */
package registrationmodel

typealias RegistrationData = registration.RegistrationData

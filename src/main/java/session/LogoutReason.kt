/*
 * Lets session code name the core module's LogoutReason directly; same type.
 */
package session

typealias LogoutReason = com.fennorio.core_module.domain.session.LogoutReason

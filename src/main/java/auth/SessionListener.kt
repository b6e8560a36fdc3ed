/*
 * Lets auth code use core_module's session SessionListener under a short name.
 */
package auth

typealias SessionListener = com.fennorio.core_module.domain.session.SessionListener

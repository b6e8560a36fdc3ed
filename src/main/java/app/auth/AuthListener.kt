/*
 * Gives package app.auth the domain session listener type under a shorter path.
 */
package app.auth

typealias AuthListener = com.fennorio.core_module.domain.session.AuthListener

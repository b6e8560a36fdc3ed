/*
 * Makes the session module's logout reason usable under this package's name.
 */
package model

typealias LogoutReason = com.fennorio.core_module.domain.session.LogoutReason

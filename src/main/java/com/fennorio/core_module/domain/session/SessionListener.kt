/*
 * Both callbacks default to doing nothing, so a listener overrides only the one it needs.
 */
package com.fennorio.core_module.domain.session

// Told when the user logs in and when the session ends.
interface SessionListener {
    fun onLogin(accessToken: String, isNewSession: Boolean) = Unit

    fun onLogout(reason: LogoutReason) = Unit
}

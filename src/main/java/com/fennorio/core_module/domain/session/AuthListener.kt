/*
 * Implementers are called with the new flag value each time it changes.
 */
package com.fennorio.core_module.domain.session

// Told when the user's footprint-settings flag changes.
interface AuthListener {
    fun onFootprintSettingsChanged(value: Boolean)
}

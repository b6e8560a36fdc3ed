/*
 * Adapts a Registration to Disposable, so disposing it unregisters that registration.
 */
package app.fragment

import app.util.Disposable
import registry.launcher.Registration

class UnregisterDisposable(
    private val registration: Registration
) : Disposable {

    override fun dispose() {
        registration.unregister()
    }
}

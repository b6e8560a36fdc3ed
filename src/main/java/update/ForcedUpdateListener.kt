/*
 * Callback that the server error mapper invokes with the exception holding the update URL.
 */
package update

import com.fennorio.core_module.domain.error.ForcedUpdateException

// Told when the server answers that this app version must be updated.
interface ForcedUpdateListener {
    fun onForcedUpdate(exception: ForcedUpdateException)
}

/*
 * Rethrows any DataStore CorruptionException unchanged, so the failed read surfaces instead of
 * being replaced with a recovery value.
 */
package dorlavik

import androidx.datastore.core.CorruptionException
import datastorecore.CorruptionExceptionHandler

class RethrowingCorruptionHandler<T> : CorruptionExceptionHandler<T> {
    override fun handleCorruption(e: CorruptionException): T {
        throw e
    }
}

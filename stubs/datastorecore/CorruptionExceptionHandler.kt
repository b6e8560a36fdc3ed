// Stand-in for DataStore's corruption handler (internal in the served datastore-core): answers a corrupt file with a value.
package datastorecore

import androidx.datastore.core.CorruptionException

interface CorruptionExceptionHandler<T> {
    /**
     * handleCorruption is not a suspend function here, unlike DataStore's CorruptionHandler, whose
     * handleCorruption suspends.
     */
    fun handleCorruption(e: CorruptionException): T
}

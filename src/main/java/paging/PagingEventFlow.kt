/*
 * Joins an event channel with a coroutine scope and adds one suspending emit whose argument is an
 * internal Paging library class.
 */
package paging

import androidx.paging.`PageFetcher$injectRemoteEvents$1$invokeSuspend$$inlined$combineWithoutBatching$1$3`
import channels.EventChannel
import kotlinx.coroutines.CoroutineScope

interface PagingEventFlow<T> : EventChannel<T>, CoroutineScope {
    suspend fun emitEvent(event: `PageFetcher$injectRemoteEvents$1$invokeSuspend$$inlined$combineWithoutBatching$1$3`)
}

/*
 * Extends the paging listener with an observable UI state and a suspending RemoteMediator
 * initialize step.
 */
package paging

import androidx.paging.RemoteMediator
import kotlinx.coroutines.flow.StateFlow

interface PagingMediator<Key : Any, Value : Any> : PagingEventListener<Key, Value> {
    val state: StateFlow<PagingUiState>
    suspend fun initialize(): RemoteMediator.InitializeAction
}

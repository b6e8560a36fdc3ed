/*
 * Receives paging state changes and load requests, where the load request takes a nullable state.
 */
package paging

import androidx.paging.LoadType

interface PagingEventListener<Key : Any, Value : Any> {
    fun onStateChanged(state: PagingState<Key, Value>)

    fun load(
        loadType: LoadType,
        state: PagingState<Key, Value>?
    )
}

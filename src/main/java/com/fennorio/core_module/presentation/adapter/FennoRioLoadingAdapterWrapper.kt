/*
 * Wraps a paging adapter with a loading footer and reports the outcome of each submission through
 * optional callbacks. The concat adapter is the one a list should display. Construction submits
 * empty paging data so that load states exist before real data arrives. Each submitData call
 * passes the data to the item adapter and installs a single load-state listener, which maps the
 * refresh state to success, empty, error or loading.
 */
package com.fennorio.core_module.presentation.adapter

import androidx.lifecycle.Lifecycle
import androidx.paging.CombinedLoadStates
import androidx.paging.LoadState
import androidx.paging.LoadStates
import androidx.paging.PagingData
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.RecyclerView
import app.ui.LoadStateAdapter as LoadingStateAdapter

class FennoRioLoadingAdapterWrapper<T : Any, VH : RecyclerView.ViewHolder>(
    lifecycle: Lifecycle,
    val itemAdapter: PagingDataAdapter<T, VH>,
    loadingTitle: String?,
) {
    /**
     * Places the item adapter first and the footer after it. The footer gets the loading title and
     * a lambda that retries the item adapter.
     */
    val concatAdapter: ConcatAdapter =
        ConcatAdapter(
            itemAdapter.withLoadStateFooter(LoadingStateAdapter(loadingTitle) { itemAdapter.retry() })
        )

    private var loadStateListener: ((CombinedLoadStates) -> Unit)? = null

    // The load states of the starting empty data: they let collectors of the adapter's load
    // states see a first value.
    private val idle = LoadState.NotLoading(endOfPaginationReached = false)

    init {
        itemAdapter.submitData(lifecycle, PagingData.empty(LoadStates(idle, idle, idle)))
    }

    fun submitData(
        lifecycle: Lifecycle,
        pagingData: PagingData<T>,
        onSuccess: (() -> Unit)? = null,
        onEmpty: (() -> Unit)? = null,
        onError: ((Throwable) -> Unit)? = null,
        onLoading: (() -> Unit)? = null,
    ) {

        itemAdapter.submitData(lifecycle, pagingData)

        // No loading-state callback is passed in, so this one is always null
        val onLoadingChanged: ((Boolean) -> Unit)? = null

        // Each call replaces the stored listener, so the callbacks of an earlier submission stop.
        loadStateListener?.let { itemAdapter.removeLoadStateListener(it) }
        loadStateListener = { loadingStates ->
            when (loadingStates.refresh) {
                is LoadState.NotLoading -> {
                    onLoadingChanged?.invoke(false)
                    // A result counts as empty only when paging has reached its end and no items
                    // are held. For example, a finished load with zero items calls onEmpty, while
                    // zero items with more pages left calls onSuccess.
                    if (loadingStates.append.endOfPaginationReached && itemAdapter.itemCount == 0) {
                        onEmpty?.invoke()
                    } else {
                        onSuccess?.invoke()
                    }
                }
                is LoadState.Error ->
                    onError?.invoke((loadingStates.refresh as LoadState.Error).error)
                is LoadState.Loading -> {
                    onLoadingChanged?.invoke(itemAdapter.itemCount > 0)
                    onLoading?.invoke()
                }
            }
        }

        itemAdapter.addLoadStateListener(loadStateListener!!)
    }

    fun refresh() {
        itemAdapter.refresh()
    }
}

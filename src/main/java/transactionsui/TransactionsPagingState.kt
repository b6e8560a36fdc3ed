/*
 * Either Loading, or Success wrapping the paged history rows as PagingData.
 */
package transactionsui

import androidx.paging.PagingData

sealed class TransactionsPagingState {
    object Loading : TransactionsPagingState()

    data class Success(val pages: PagingData<TransactionListItem>) : TransactionsPagingState()
}

/*
 * Returns a Flow of PagingData, so pages load as the Paging collector requests them.
 */
package transactionsrepository

import androidx.paging.PagingData
import com.fennorio.home.domain.transactions.model.TransactionHistoryResponseItemDomainModel
import kotlinx.coroutines.flow.Flow

// The user's leaf point transactions, paged.
interface TransactionsRepository {
    fun getTransactions(): Flow<PagingData<TransactionHistoryResponseItemDomainModel>>
}

/*
 * Exposes transaction history as a Flow of PagingData backed by TransactionsPagingSource. The
 * factory lambda creates a new source each time it is called, because a Paging source cannot be
 * reused after it is invalidated. The page size of 10 matches the fixed limit the source sends to
 * the API.
 */
package com.fennorio.home.data.transactions.repository

import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import api.ClubLeafApi
import errormapping.ServerErrorMapper
import session.SessionRepository
import com.fennorio.home.data.transactions.paging.TransactionsPagingSource
import com.fennorio.home.domain.transactions.model.TransactionHistoryResponseItemDomainModel
import transactionsrepository.TransactionsRepository
import kotlinx.coroutines.flow.Flow

class TransactionsRepositoryImpl(
    private val fennoRioApi: ClubLeafApi,
    private val exceptionMapper: ServerErrorMapper,
    private val sessionRepository: SessionRepository
) : TransactionsRepository {

    override fun getTransactions(): Flow<PagingData<TransactionHistoryResponseItemDomainModel>> {
        return Pager(
            config = PagingConfig(pageSize = 10),
            pagingSourceFactory = {
                TransactionsPagingSource(fennoRioApi, exceptionMapper, sessionRepository)
            }
        ).flow
    }
}

/*
 * Loads transaction history one page at a time for the Paging library, using zero-based page
 * numbers as keys and a fixed page of 10 items. The page number is turned into an offset of page
 * times 10. Guest sessions never call the API and get an empty page, which also ends paging.
 */
package com.fennorio.home.data.transactions.paging

import androidx.paging.PagingSource
import androidx.paging.PagingState
import api.ClubLeafApi
import com.fennorio.core_module.data.api.model.TransactionHistoryResponse
import errormapping.ServerErrorMapper
import session.SessionRepository
import com.fennorio.home.domain.transactions.model.TransactionHistoryResponseItemDomainModel
import transactionmapper.ViewFinder

class TransactionsPagingSource(
    private val fennoRioApi: ClubLeafApi,
    private val exceptionMapper: ServerErrorMapper,
    private val sessionRepository: SessionRepository
) : PagingSource<Int, TransactionHistoryResponseItemDomainModel>() {

    // The page to reload is the one between the anchor page's neighbour keys
    override fun getRefreshKey(state: PagingState<Int, TransactionHistoryResponseItemDomainModel>): Int? {
        // Example: the anchor page was loaded with key 3, so prevKey is 2 and nextKey is 4, and 4
        // - 1 gives 3. On a last page nextKey is null, so prevKey + 1 gives 3. The result is null
        // when there is no anchor, or when page 0 has no next key.
        return state.anchorPosition?.let { anchorPosition ->
            val anchorPage = state.closestPageToPosition(anchorPosition)
            val nextKey = anchorPage?.nextKey
            if (nextKey != null && anchorPage != null)
                nextKey - 1
            else if (anchorPage != null)
                anchorPage.prevKey?.plus(1)
            else
                null
        }
    }

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, TransactionHistoryResponseItemDomainModel> {
        // The first load has no key, so it starts at page 0.
        val currentPage = params.key ?: 0
        return try {
            // Page 2 requests offset 20 with a limit of 10, whatever loadSize the pager asked for.
            val data = if (sessionRepository.isGuest()) emptyList<TransactionHistoryResponse>() else fennoRioApi.getTransactions(
                currentPage * 10,
                10
            )
            LoadResult.Page(
                data = data.map { ViewFinder.toTransactionHistoryItemDomainModel(it) },
                prevKey = if (currentPage == 0) null else currentPage - 1,
                nextKey = if (data.isEmpty()) null else currentPage + 1
            )
        } catch (e: Exception) {
            // Failures are returned as LoadResult.Error rather than thrown, so the pager gets them
            // as an error state.
            val domainException = exceptionMapper.toDomainException(e)
            LoadResult.Error(throwable = domainException)
        }
    }
}

/*
 * Loads community service entries from the API page by page for Jetpack Paging. The paging key is
 * a zero-based page index, which is turned into an offset of index × PAGE_SIZE. Each result is
 * converted to a domain model. Failures are mapped by ServerErrorMapper and returned as
 * LoadResult.Error, so nothing is thrown.
 */
package com.fennorio.core_module.data.contentful.paging

import androidx.paging.PagingSource
import androidx.paging.PagingSource.LoadParams
import androidx.paging.PagingSource.LoadResult
import androidx.paging.PagingState
import api.ClubLeafApi
import com.fennorio.core_module.data.api.model.ContentType
import com.fennorio.core_module.domain.contentful.model.CommunityServiceDomainModel
import errormapping.ServerErrorMapper
import mapper.ModelMapper

/**
 * Used both as the request limit and as the multiplier that turns a page index into an offset.
 */
private const val PAGE_SIZE = 10

class CommunityPagingSource(
    private val fennoRioApi: ClubLeafApi,
    private val exceptionMapper: ServerErrorMapper
) : PagingSource<Int, CommunityServiceDomainModel>() {

    private val modelMapper = ModelMapper()

    override fun getRefreshKey(state: PagingState<Int, CommunityServiceDomainModel>): Int? {
        // Takes the page nearest the anchor and recovers its own key. For example, a page with
        // nextKey 4 yields 3, and a last page with only prevKey 2 yields 3. The result is null
        // when there is no anchor or no page.
        return state.anchorPosition?.let { anchorPosition ->
            val anchorPage = state.closestPageToPosition(anchorPosition)
            if (anchorPage?.nextKey != null) {
                anchorPage.nextKey!!.minus(1)
            } else {
                anchorPage?.prevKey?.plus(1)
            }
        }
    }

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, CommunityServiceDomainModel> {
        try {
            // The first load has a null key, so it starts at page 0. Key 2 requests offset 20 with
            // limit 10.
            val skip = params.key ?: 0
            val response = fennoRioApi.getCommunityServices(
                skip = skip * PAGE_SIZE,
                limit = PAGE_SIZE,
                contentType = ContentType.communityService
            )
            val data = response.map { with(ModelMapper) { it.toCommunityServiceDomainModel() } }
            return LoadResult.Page(
                data = data,
                prevKey = if (skip == 0) null else skip - 1,
                nextKey = if (data.isNotEmpty()) skip + 1 else null
            )
        } catch (e: Exception) {
            return LoadResult.Error(throwable = exceptionMapper.toDomainException(e))
        }
    }

}

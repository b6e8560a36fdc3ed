/*
 * Fetches a footprint by id from the API, stores the raw response in the disk cache and maps it to
 * a domain model. getCachedFootprint reads that same cache entry back and maps it the same way.
 * Both read paths return a Resource, and any exception is turned into a domain exception by the
 * error mapper. clearFootprintCache deletes the entry.
 */
package com.fennorio.home.data.footprint.repository

import api.ClubLeafApi
import diskcache.DiskCache
import com.fennorio.core_module.data.api.model.FootprintResponseV2
import com.fennorio.core_module.domain.calculator.model.CalculateFootprintResponseDomainModel
import com.fennorio.core_module.domain.error.SomethingWentWrong
import errormapping.ServerErrorMapper
import resource.Resource
import mapper.ContentBlockMapper
import footprintrepository.FootprintRepository

class FootprintRepositoryImpl(
    private val fennoRioApi: ClubLeafApi,
    private val exceptionMapper: ServerErrorMapper,
    private val diskCacheInterface: DiskCache
) : FootprintRepository {

    override suspend fun getFootprint(id: String): Resource<CalculateFootprintResponseDomainModel> {
        return try {
            val response = fennoRioApi.getFootprint(id)
            // The cache write runs before mapping, so a response that later fails to map is still
            // cached. A failing put makes the whole call return Failure even though the network
            // call succeeded.
            diskCacheInterface.put(FootprintResponseV2::class.java, FOOTPRINT_CACHE_FILE, response)
            val data = ContentBlockMapper.map(response)
            Resource.Success(data)
        } catch (e: Exception) {
            val domainException = exceptionMapper.toDomainException(e)
            Resource.Failure(domainException)
        }
    }

    override fun clearFootprintCache() {
        diskCacheInterface.remove(FOOTPRINT_CACHE_FILE)
    }

    /**
     * Needs no network. It only succeeds after an earlier successful getFootprint has filled the
     * cache and nothing has cleared it.
     */
    override fun getCachedFootprint(): Resource<CalculateFootprintResponseDomainModel> {
        return try {
            val response =
                diskCacheInterface.get(FOOTPRINT_CACHE_FILE, FootprintResponseV2::class.java) as? FootprintResponseV2
            if (response != null) {
                val data = ContentBlockMapper.map(response)
                Resource.Success(data)
            } else {
                Resource.Failure(SomethingWentWrong())
            }
        } catch (e: Exception) {
            val domainException = exceptionMapper.toDomainException(e)
            Resource.Failure(domainException)
        }
    }

    companion object {
        /**
         * The key does not depend on the footprint id, so each successful getFootprint overwrites
         * the one stored entry.
         */
        const val FOOTPRINT_CACHE_FILE = "FOOTPRINT_CACHE_FILE"
    }
}

/*
 * Fetches the user's impact data from the API, caches the raw response in the disk cache and maps
 * it with ModelMapper. getCachedUserImpact reads that entry back without a network call, and
 * clearCache removes it. Every path returns a Resource, with exceptions converted by the error
 * mapper.
 */
package com.fennorio.home.data.user.repository

import api.ClubLeafApi
import diskcache.DiskCache
import com.fennorio.core_module.data.api.model.OblaNorResponse
import errormapping.ServerErrorMapper
import com.fennorio.core_module.domain.error.SomethingWentWrong
import resource.Resource
import com.fennorio.home.domain.user.model.OblaNorResponseDomainModel
import userimpactrepository.UserImpactRepository
import mapper.ModelMapper

class UserImpactRepositoryImpl(
    private val fennoRioApi: ClubLeafApi,
    private val exceptionMapper: ServerErrorMapper,
    private val diskCacheInterface: DiskCache
) : UserImpactRepository {

    override fun getCachedUserImpact(): Resource<OblaNorResponseDomainModel> {
        return try {
            // A cache miss, or a stored object of another type, yields null and is reported as
            // SomethingWentWrong.
            val response = diskCacheInterface.get(USER_DATA_CACHE_FILE_NAME, OblaNorResponse::class.java) as? OblaNorResponse
            if (response != null) {
                Resource.Success(with(ModelMapper) { response.toOblaNorDomainModel() })
            } else {
                Resource.Failure(SomethingWentWrong())
            }
        } catch (e: Exception) {
            val domainException = exceptionMapper.toDomainException(e)
            Resource.Failure(domainException)
        }
    }

    override fun clearCache() {
        diskCacheInterface.remove(USER_DATA_CACHE_FILE_NAME)
    }

    override suspend fun getUserInfo(): Resource<OblaNorResponseDomainModel> = try {
        val response = fennoRioApi.getOblaNor()
        // The response is cached before mapping. If put throws, the caller gets Failure even
        // though the fetch worked.
        diskCacheInterface.put(OblaNorResponse::class.java, USER_DATA_CACHE_FILE_NAME, response)
        Resource.Success(with(ModelMapper) { response.toOblaNorDomainModel() })
    } catch (e: Exception) {
        val domainException = exceptionMapper.toDomainException(e)
        Resource.Failure(domainException)
    }

    companion object{
        /**
         * This is one fixed entry, so each successful getUserInfo replaces the previous cached
         * data.
         */
        const val USER_DATA_CACHE_FILE_NAME = "USER_DATA_CACHE_FILE_NAME"
    }
}

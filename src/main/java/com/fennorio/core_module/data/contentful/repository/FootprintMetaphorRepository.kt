/*
 * Loads the footprint metaphor list from the API and returns it as a Resource, so callers get a
 * Success or a Failure instead of an Exception.
 */
package com.fennorio.core_module.data.contentful.repository

import network.ClubLeafApi
import errormapping.ServerErrorMapper
import footprint.FootprintMetaphorResponse
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import resource.Resource

internal class FootprintMetaphorRepository(
    private val api: ClubLeafApi,
    private val exceptionMapper: ServerErrorMapper,
    private val dispatcher: CoroutineDispatcher
) {

    suspend fun getFootprintMetaphor(): Resource<List<FootprintMetaphorResponse>> {
        // The API call and any error mapping both run on the injected dispatcher.
        return withContext(dispatcher) {
            try {
                val response = api.getFootprintMetaphor()
                Resource.Success(response)
            } catch (exception: Exception) {
                Resource.Failure(
                    exceptionMapper.toDomainException(exception)
                )
            }
        }
    }

}

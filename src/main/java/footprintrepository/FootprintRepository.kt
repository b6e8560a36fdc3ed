/*
 * getFootprint suspends and takes an id; reading and clearing the cache do not suspend, so
 * non-coroutine code can call them.
 */
package footprintrepository

import com.fennorio.core_module.domain.calculator.model.CalculateFootprintResponseDomainModel
import resource.Resource

// The user's calculated footprint, from the backend or its cache.
interface FootprintRepository {
    suspend fun getFootprint(id: String): Resource<CalculateFootprintResponseDomainModel>
    fun getCachedFootprint(): Resource<CalculateFootprintResponseDomainModel>
    fun clearFootprintCache()
}

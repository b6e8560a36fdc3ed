/*
 * getUserInfo suspends while getCachedUserImpact answers at once; both return Resource, so a
 * failure comes back as a value.
 */
package userimpactrepository

import com.fennorio.home.domain.user.model.OblaNorResponseDomainModel
import resource.Resource

// The user's impact (profile, balance, statements, subscriptions), from the backend or its cache.
interface UserImpactRepository {
    suspend fun getUserInfo(): Resource<OblaNorResponseDomainModel>
    fun getCachedUserImpact(): Resource<OblaNorResponseDomainModel>
    fun clearCache()
}

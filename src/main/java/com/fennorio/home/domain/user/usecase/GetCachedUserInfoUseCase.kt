/*
 * Wraps the impact repository's cached user info in a one-value flow, without the
 * anonymous-session check that GetUserInfoUseCase makes.
 */
package com.fennorio.home.domain.user.usecase

import users.UserImpactRepository
import com.fennorio.home.domain.user.model.OblaNorResponseDomainModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import resource.Resource

class GetCachedUserInfoUseCase(
    private val userImpactRepository: UserImpactRepository,
) {
    operator fun invoke(): Flow<Resource<OblaNorResponseDomainModel>> = flow {
        emit(userImpactRepository.getCachedUserImpact())
    }
}

/*
 * Passes the given update request straight to the repository's profile lookup and emits its
 * Resource, Success or Failure, as the flow's single value on each collection.
 */
package com.fennorio.home.domain.user.usecase

import users.ProfileRepository
import app.user.model.UserUpdateRequestDomainModel
import com.fennorio.home.domain.user.model.UserProfileDomainModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import resource.Resource

class GetProfileInfoUseCase(private val userRepository: ProfileRepository) {
    operator fun invoke(request: UserUpdateRequestDomainModel): Flow<Resource<UserProfileDomainModel>> = flow {
        emit(userRepository.getProfile(request))
    }
}

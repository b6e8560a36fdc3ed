/*
 * Fetches the user's votes from the repository and emits the Resource-wrapped list as the flow's
 * single value each time it is collected.
 */
package com.fennorio.home.domain.user.usecase

import users.ProfileRepository
import app.user.model.UserVoteDomainModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import resource.Resource

class GetUserVotesUseCase(private val userRepository: ProfileRepository) {
    operator fun invoke(): Flow<Resource<List<UserVoteDomainModel>>> = flow {
        emit(userRepository.getVotes())
    }
}

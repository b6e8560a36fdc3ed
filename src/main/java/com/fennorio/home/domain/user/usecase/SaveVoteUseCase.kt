/*
 * Saves one vote and, if saving succeeds, switches to the user's current vote list; otherwise it
 * emits the single failure.
 */
package com.fennorio.home.domain.user.usecase

import app.user.model.UserVoteDomainModel
import resource.Resource
import user.ProfileRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf

class SaveVoteUseCase internal constructor(
    private val userRepository: ProfileRepository,
    private val getUserVotesUseCase: GetUserVotesUseCase
) {

    /**
     * Each collection calls saveVote again; the outer flow copies every inner result into a new
     * Success or Failure.
     */
    operator fun invoke(vote: UserVoteDomainModel): Flow<Resource<List<UserVoteDomainModel>>> = flow {
        flow {
            emit(userRepository.saveVote(vote))
        }
            .flatMapLatest { result ->
                when (result) {
                    is Resource.Success -> getUserVotesUseCase()
                    is Resource.Failure -> flowOf(Resource.Failure(result.exception))
                }
            }
            .collect { result ->
                when (result) {
                    is Resource.Success -> emit(Resource.Success(result.data))
                    is Resource.Failure -> emit(Resource.Failure(result.exception))
                }
            }
    }
}

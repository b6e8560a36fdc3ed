/*
 * Saves a vote on the IO dispatcher and reports the outcome as a navigation state that carries the
 * original request.
 */
package com.fennorio.home.presentation.takeaction

import app.takeaction.ui.TakeActionNavigationState
import app.user.model.UserVoteDomainModel
import resource.Resource
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flowOn

class SaveVoteAction(
    private val viewModel: TakeActionViewModel,
    private val voteRequest: UserVoteDomainModel
) {

    suspend operator fun invoke() {
        viewModel.saveVoteUseCase(voteRequest).flowOn(viewModel.ioDispatcher).collect(
            SaveVoteCollector(viewModel, voteRequest)
        )
    }

    class SaveVoteCollector(private val viewModel: TakeActionViewModel, private val voteRequest: UserVoteDomainModel) :
        FlowCollector<Resource<List<UserVoteDomainModel>>> {
        override suspend fun emit(value: Resource<List<UserVoteDomainModel>>) {
            when (value) {
                is Resource.Success -> {
                    // The returned list replaces the stored votes before the success event goes
                    // out, so the view model already holds them when the event is handled.
                    viewModel.setVotes(value.data)
                    viewModel.emitNavigationState(TakeActionNavigationState.SaveVoteSuccess(voteRequest))
                }
                is Resource.Failure -> {
                    // The request is echoed in the error event so its handler knows which vote
                    // failed.
                    viewModel.emitNavigationState(TakeActionNavigationState.SaveVoteError(value.error, voteRequest))
                }
            }
        }

    }
}

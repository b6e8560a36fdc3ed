/*
 * Loads the user's votes and turns each result into the screen's UI state.
 */
package com.fennorio.home.presentation.takeaction

import app.takeaction.ui.TakeActionUiState
import app.user.model.UserVoteDomainModel
import resource.Resource
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flowOn

class GetVotesRequestAction(
    private val viewModel: TakeActionViewModel
) {

    suspend operator fun invoke() {
        // flowOn moves only the upstream use-case work to the IO dispatcher, and the collector
        // still runs in the caller's context.
        viewModel.getUserVotesUseCase().flowOn(viewModel.ioDispatcher).collect(
            VotesCollector(viewModel)
        )
    }

    class VotesCollector(private val viewModel: TakeActionViewModel) :
        FlowCollector<Resource<List<UserVoteDomainModel>>> {
        override suspend fun emit(value: Resource<List<UserVoteDomainModel>>) = when (value) {
            is Resource.Success -> {
                // The votes are stored before the state turns Loaded, so anything reacting to
                // Loaded already sees them.
                viewModel.setVotes(value.data)
                viewModel.updateState(TakeActionUiState.Loaded)
            }
            is Resource.Failure -> {
                viewModel.updateState(TakeActionUiState.Error(value.error))
            }
        }
    }
}

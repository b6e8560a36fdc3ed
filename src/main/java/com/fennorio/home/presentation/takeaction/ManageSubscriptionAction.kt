/*
 * Asks for a subscription management URL and emits a success or error navigation state for each
 * result.
 */
package com.fennorio.home.presentation.takeaction

import app.payment.model.SessionResponseDomainModel
import app.takeaction.ui.TakeActionNavigationState
import resource.Resource
import com.fennorio.core_module.domain.error.SomethingWentWrong
import kotlinx.coroutines.flow.FlowCollector

class ManageSubscriptionAction(
    private val viewModel: TakeActionViewModel,
) {

    suspend operator fun invoke() {
        // Unlike the vote actions, this applies no flowOn, so no dispatcher is chosen here.
        viewModel.getManageSubscriptionUrlUseCase().collect(ManageSubscriptionCollector(viewModel))
    }

    class ManageSubscriptionCollector(private val viewModel: TakeActionViewModel) : FlowCollector<Resource<SessionResponseDomainModel>> {
        override suspend fun emit(value: Resource<SessionResponseDomainModel>) {
            when (value) {
                is Resource.Success -> {
                    // A missing URL is reported as a generic error
                    value.data.url?.let {
                        viewModel.emitNavigationState(TakeActionNavigationState.ManageSubscriptionSuccess(it))
                    } ?: viewModel.emitNavigationState(TakeActionNavigationState.ManageSubscriptionError(SomethingWentWrong()))
                }
                is Resource.Failure -> {
                    // The use case's own error is passed through unchanged, while a successful
                    // response without a URL gets a generic error instead.
                    viewModel.emitNavigationState(TakeActionNavigationState.ManageSubscriptionError(value.error))
                }
            }
        }
    }
}

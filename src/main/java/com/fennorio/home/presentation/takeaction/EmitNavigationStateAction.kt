/*
 * Marks the screen as loading, then emits the given navigation state on the view model's
 * navigation events, in that order.
 */
package com.fennorio.home.presentation.takeaction

import app.takeaction.ui.TakeActionNavigationState
import app.takeaction.ui.TakeActionUiState

class EmitNavigationStateAction(
    private val viewModel: TakeActionViewModel,
    private val navigationState: TakeActionNavigationState,
) {

    suspend operator fun invoke() {
        viewModel.updateState(TakeActionUiState.Loading)
        viewModel.navigationEvents.emit(navigationState)
    }
}

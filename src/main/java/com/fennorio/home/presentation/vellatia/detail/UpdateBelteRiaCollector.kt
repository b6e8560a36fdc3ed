/*
 * Turns each emitted result of an item update into the view model's actionState. It also records
 * whether the update was an add or a removal.
 */
package com.fennorio.home.presentation.vellatia.detail

import com.fennorio.core_module.data.api.model.BelteRiaState
import kotlinx.coroutines.flow.FlowCollector
import resource.Resource

class UpdateBelteRiaCollector(
    private val viewModel: VellaTiaDetailViewModel,
    private val addingToTodoList: Boolean,
    private val belteRiaId: String,
    private val state: BelteRiaState
) : FlowCollector<Resource<Unit>> {
    override suspend fun emit(value: Resource<Unit>) {
        // Any other Resource subtype leaves actionState unchanged.
        when (value) {
            is Resource.Failure -> {
                viewModel.actionState.value = VellaTiaDetailViewModel.VellaTiaActionState.Error(
                    addingToTodoList,
                    value.exception
                )
            }
            is Resource.Success -> {
                // The permission check runs only after a successful update and uses the new state;
                // its result travels inside Success for the screen to act on.
                val showNotificationPermission = viewModel.notificationPermissionUseCase.checkNotificationPermission(state)
                viewModel.actionState.value = VellaTiaDetailViewModel.VellaTiaActionState.Success(
                    addingToTodoList,
                    belteRiaId,
                    state,
                    showNotificationPermission
                )
            }
            else -> {}
        }
    }
}

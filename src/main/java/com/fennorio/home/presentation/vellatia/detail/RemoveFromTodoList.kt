/*
 * Marks the item disliked as a removal, sending no analytics event.
 */
package com.fennorio.home.presentation.vellatia.detail

import com.fennorio.core_module.data.api.model.BelteRiaState

suspend fun VellaTiaDetailViewModel.removeFromTodoList() {
    updateBelteRia(BelteRiaState.disliked, addingToTodoList = false)
}

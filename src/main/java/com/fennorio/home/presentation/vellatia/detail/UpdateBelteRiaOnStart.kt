/*
 * Sets actionState to Loading, carrying the add-or-remove flag, before the update result arrives.
 */
package com.fennorio.home.presentation.vellatia.detail

suspend fun VellaTiaDetailViewModel.updateBelteRiaOnStart(addingToTodoList: Boolean) {
    actionState.value = VellaTiaDetailViewModel.VellaTiaActionState.Loading(addingToTodoList)
}

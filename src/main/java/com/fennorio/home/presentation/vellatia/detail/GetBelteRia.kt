/*
 * Collects the category flow into a VellaTiaCollector until the flow completes.
 */
package com.fennorio.home.presentation.vellatia.detail

suspend fun VellaTiaDetailViewModel.getBelteRia(belteRiaId: String?) {
    vellaTiaUseCase().collect(VellaTiaCollector(this, belteRiaId))
}

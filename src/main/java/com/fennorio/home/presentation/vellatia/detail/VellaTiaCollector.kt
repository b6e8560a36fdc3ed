/*
 * Maps each emitted category list result to the detail screen's UI state. On success it picks out
 * the item with the given id. On failure it passes the exception on.
 */
package com.fennorio.home.presentation.vellatia.detail

import com.fennorio.core_module.domain.contentful.model.belteria.VellaTiaCategoryDomainModel
import kotlinx.coroutines.flow.FlowCollector
import resource.Resource

class VellaTiaCollector(
    private val viewModel: VellaTiaDetailViewModel,
    private val belteRiaId: String?
) : FlowCollector<Resource<List<VellaTiaCategoryDomainModel>>> {
    override suspend fun emit(value: Resource<List<VellaTiaCategoryDomainModel>>) {
        // Any other Resource subtype leaves the UI state as it was.
        when (value) {
            is Resource.Success -> {
                // belteRiaId is passed through even when null; findBelteRiaInCategories decides
                // what that case yields.
                viewModel.updateUiState(
                    VellaTiaDetailViewModel.VellaTiaDetailUiState.Success(
                        viewModel.findBelteRiaInCategories(
                            belteRiaId,
                            value.data
                        )
                    )
                )
            }
            is Resource.Failure -> {
                viewModel.updateUiState(VellaTiaDetailViewModel.VellaTiaDetailUiState.Error(value.exception))
            }
            else -> {}
        }
    }
}

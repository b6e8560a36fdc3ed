/*
 * Loads project categories through the view model's use case and turns each emitted result into a
 * detail screen state: success becomes content holding the project matched by the query, failure
 * becomes an error, and other results are ignored.
 */
package com.fennorio.home.presentation.oblanor.detail

import kotlinx.coroutines.flow.collect
import projectdetail.DetailUiState
import resource.Resource

internal class ContentLoader(
    private val viewModel: OblaNorSupportProjectsDetailsViewModel,
    private val query: String,
) {

    suspend fun load() = viewModel.projectCategoriesUseCase().collect {
        when (it) {
            is Resource.Success -> viewModel.updateUiState(
                DetailUiState.Content(
                    project = viewModel.findProject(
                        query,
                        it.data,
                    ),
                ),
            )

            is Resource.Failure -> viewModel.updateUiState(DetailUiState.Error(exception = it.exception))
            else -> Unit
        }
    }
}

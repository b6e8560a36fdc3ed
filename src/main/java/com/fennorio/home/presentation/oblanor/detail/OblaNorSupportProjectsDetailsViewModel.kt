/*
 * Holds the state of the support project details screen as a StateFlow that is loading, content or
 * error. A project passed in at creation is shown at once. Otherwise getContent loads all
 * categories through the use case on the IO dispatcher and searches them by id, and findProject
 * also stores the match in project. Only one load runs at a time, and that job is cancelled when
 * the view model is cleared.
 */
package com.fennorio.home.presentation.oblanor.detail

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.fennorio.core_module.domain.contentful.model.ContentResponseDomainModel
import com.fennorio.core_module.domain.contentful.model.ProjectDomainModel
import com.fennorio.core_module.domain.contentful.usecase.ProjectCategoriesUseCase
import com.fennorio.core_module.domain.error.SomethingWentWrong
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import projectdetail.DetailUiState
import resource.Resource
import session.SessionRepository

internal class OblaNorSupportProjectsDetailsViewModel @AssistedInject constructor(
    private val ioDispatcher: CoroutineDispatcher,
    @Assisted project: ProjectDomainModel?,
    internal val projectCategoriesUseCase: ProjectCategoriesUseCase,
    private val sessionRepository: SessionRepository
) : ViewModel() {

    private var contentJob: Job? = null

    var project: ProjectDomainModel? = project
        private set

    /**
     * Starts as Content when a project was supplied, so no load is needed, and as Loading when it
     * is null.
     */
    private val _uiState = MutableStateFlow<DetailUiState>(project?.let { DetailUiState.Content(it) } ?: DetailUiState.Loading)
    val uiState: StateFlow<DetailUiState> = _uiState.asStateFlow()

    /**
     * Read once at construction, so a later login does not change it.
     */
    val isGuest: Boolean = !sessionRepository.isUserLoggedIn()

    fun getContent(projectId: String) {
        // While a load is running, further calls return at once, even when they pass a different
        // projectId.
        if (contentJob?.isActive == true) {
            return
        }
        updateUiState(DetailUiState.Loading)

        contentJob = viewModelScope.launch(ioDispatcher) {
            projectCategoriesUseCase()
                .onStart {
                    updateUiState(DetailUiState.Loading)
                }.collect {
                    when (it) {
                        is Resource.Success -> {
                            // A successful result that has the id in no category becomes an error
                            // rather than content.
                            val found = findProject(projectId, it.data)
                                ?: return@collect updateUiState(DetailUiState.Error(SomethingWentWrong()))

                            updateUiState(DetailUiState.Content(found))
                        }
                        is Resource.Failure -> updateUiState(DetailUiState.Error(it.exception))
                    }
                }
        }
    }

    internal fun updateUiState(state: DetailUiState) {
        _uiState.value = state
    }

    /**
     * Scans the categories in list order and returns the first project whose id matches, storing
     * it in project. A null list, null project lists or no match give null.
     */
    internal fun findProject(projectId: String, contentList: List<ContentResponseDomainModel>?): ProjectDomainModel? {
        contentList?.let {
            for (category in contentList) {
                category.projects?.let { projects ->
                    projects.find { it.id == projectId }?.let { pd ->
                        project = pd

                        return pd
                    }
                }
            }
            return null
        } ?: return null
    }

    override fun onCleared() {
        super.onCleared()
        contentJob?.let {
            if (it.isActive) {
                it.cancel()
            }
        }
    }

    @dagger.assisted.AssistedFactory
    interface AssistedFactory {
        fun create(project: ProjectDomainModel?): OblaNorSupportProjectsDetailsViewModel
    }
}

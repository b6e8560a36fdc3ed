/*
 * Content's project is nullable, so rendering Content still needs a null check; Loading is a
 * singleton and Error carries the exception.
 */
package projectdetail

import com.fennorio.core_module.domain.contentful.model.ProjectDomainModel

/**
 * The project detail sheet: loading, the project to show, or the error that stopped loading it.
 */
sealed class DetailUiState {
    object Loading : DetailUiState()
    data class Content(val project: ProjectDomainModel?) : DetailUiState()
    data class Error(val exception: Exception) : DetailUiState()
}

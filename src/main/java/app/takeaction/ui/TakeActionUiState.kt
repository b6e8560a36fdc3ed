/*
 * Only Error carries data, its exception; the other three are data-free singletons.
 */
package app.takeaction.ui

sealed class TakeActionUiState {
    object Idle : TakeActionUiState()
    object Loading : TakeActionUiState()
    object Loaded : TakeActionUiState()
    data class Error(val error: Exception) : TakeActionUiState()
}

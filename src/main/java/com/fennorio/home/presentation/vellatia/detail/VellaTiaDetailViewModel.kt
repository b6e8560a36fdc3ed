/*
 * Holds one green tip and its category for the detail screen and publishes two separate flows:
 * uiState for loading the tip and actionState for to-do list changes. Loading runs on the injected
 * dispatcher in viewModelScope, so clearing the view model cancels it. A category lookup may
 * replace the tip and category, and updateBelteRia reads whichever values are current when it
 * builds its request.
 */
package com.fennorio.home.presentation.vellatia.detail

import analytics.AnalyticsTracker
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.fennorio.core_module.data.api.model.BelteRiaState
import com.fennorio.core_module.domain.contentful.model.belteria.VellaTiaCategoryDomainModel
import com.fennorio.core_module.domain.contentful.model.belteria.VellaTiaCategoryVellaTiaDomainModel
import com.fennorio.core_module.domain.contentful.usecase.belteria.VellaTiaUseCase
import com.fennorio.core_module.domain.contentful.usecase.belteria.UpdateUserBelteRiaUseCase
import com.fennorio.home.domain.vellatia.usecase.VellaTiaNotificationPermissionUseCase
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import app.belteria.UpdateBelteRiaRequest
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import session.SessionRepository

class VellaTiaDetailViewModel @AssistedInject constructor(
    private val ioDispatcher: CoroutineDispatcher,
    @Assisted belteRia: VellaTiaCategoryVellaTiaDomainModel?,
    @Assisted category: VellaTiaCategoryDomainModel?,
    @Assisted private val belteRiaState: BelteRiaState,
    internal val vellaTiaUseCase: VellaTiaUseCase,
    private val updateUserBelteRiaUseCase: UpdateUserBelteRiaUseCase,
    internal val notificationPermissionUseCase: VellaTiaNotificationPermissionUseCase,
    sessionRepository: SessionRepository,
    internal val analytics: AnalyticsTracker
) : ViewModel() {

    /**
     * Dagger generates this factory; the returned view model gets its other constructor arguments
     * from the graph.
     */
    @AssistedFactory
    interface VellaTiaDetailViewModelAssistedFactory {
        /**
         * Unlike the constructor, the factory takes non-null tip and category, so only
         * loadBelteRia can leave them null.
         */
        fun create(
            belteRia: VellaTiaCategoryVellaTiaDomainModel,
            category: VellaTiaCategoryDomainModel,
            belteRiaState: BelteRiaState
        ): VellaTiaDetailViewModel
    }

    /**
     * Initial holds until the first loadBelteRia call, which sets Loading at once before fetching.
     */
    sealed class VellaTiaDetailUiState {
        object Initial : VellaTiaDetailUiState()
        object Loading : VellaTiaDetailUiState()
        data class Success(val result: VellaTiaCategoryVellaTiaDomainModel?) : VellaTiaDetailUiState()
        data class Error(val error: Exception) : VellaTiaDetailUiState()
    }

    /**
     * Every phase except Idle carries addingToTodoList, so the screen can tell an add from a
     * remove.
     */
    sealed class VellaTiaActionState {
        object Idle : VellaTiaActionState()
        data class Loading(val addingToTodoList: Boolean) : VellaTiaActionState()
        data class Error(val addingToTodoList: Boolean, val error: Exception) :
            VellaTiaActionState()

        data class Success(
            val addingToTodoList: Boolean, val belteRiaId: String
            , val state: BelteRiaState, val requestNotificationPermission: Boolean
        ) : VellaTiaActionState()
    }

    /**
     * Only a still-active job blocks a new load; once it completes or is cancelled, loadBelteRia
     * may start another.
     */
    private var fetchJob: Job? = null

    var belteRia: VellaTiaCategoryVellaTiaDomainModel? = belteRia
        private set

    var category: VellaTiaCategoryDomainModel? = category
        private set

    internal fun updateUiState(state: VellaTiaDetailUiState) {
        mutableUiState.value = state
    }

    private val mutableUiState: MutableStateFlow<VellaTiaDetailUiState> =
        MutableStateFlow(VellaTiaDetailUiState.Initial)

    val uiState: StateFlow<VellaTiaDetailUiState> = mutableUiState.asStateFlow()

    private val mutableActionState: MutableStateFlow<VellaTiaActionState> =
        MutableStateFlow(VellaTiaActionState.Idle)

    val actionState: MutableStateFlow<VellaTiaActionState>
        get() = mutableActionState

    /**
     * Read once at construction, so a login or logout after that does not change it.
     */
    val isLoggedOut = !sessionRepository.isLoggedIn()

    // Also replaces the current green tip and a trimmed copy of its category when found
    internal fun findBelteRiaInCategories(
        belteRiaId: String?,
        categories: List<VellaTiaCategoryDomainModel>
    ): VellaTiaCategoryVellaTiaDomainModel? {
        // Searches in list order and stops at the first match: with categories A [x, y] and B [y],
        // id y yields A's tip and A's title.
        categories.forEach { category ->
            val foundBelteRia = category.vellaTia?.find { it.id == belteRiaId }
            foundBelteRia?.let {
                // Built from title, colour and icon only, the same shape the detail factory makes
                // from navigation arguments.
                this.category = VellaTiaCategoryDomainModel(
                    title = category.title,
                    colour = category.colour,
                    icon = category.icon
                )
                this.belteRia = it
                // forEach is inline, so this return leaves the whole function, not just the
                // lambda.
                return it
            }
        }
        return null
    }

    /**
     * Always the state given at creation; nothing in this class changes it after an update.
     */
    val getBelteRiaState: BelteRiaState
        get() = belteRiaState

    fun loadBelteRia(belteRiaId: String?) {
        // A call during an active fetch is dropped even for a different id, and the running fetch
        // is not cancelled.
        if (fetchJob?.isActive == true) return
        updateUiState(VellaTiaDetailUiState.Loading)
        fetchJob = viewModelScope.launch(ioDispatcher) {
            // The use case may emit more than once, and each emission re-runs the lookup and
            // replaces the UI state.
            // Success carries null when no category holds the id, so the screen must handle a
            // missing tip.
            getBelteRia(belteRiaId)
        }
    }

    /**
     * Runs in the caller's coroutine and returns without touching actionState when the tip id or
     * category title is missing.
     */
    internal suspend fun updateBelteRia(state: BelteRiaState, addingToTodoList: Boolean) {
        val belteRiaId = belteRia?.id ?: return
        val categoryTitle = category?.title ?: return
        val updateBelteRiaRequest = UpdateBelteRiaRequest(
            belteRiaId = belteRiaId,
            belteRiaGroupTitle = categoryTitle,
            state = state
        )
        // onStart runs its block before the use case's flow produces anything, and collect
        // suspends until that flow completes.
        updateUserBelteRiaUseCase(updateBelteRiaRequest).onStart {
            updateBelteRiaOnStart(addingToTodoList)
        }.collect(UpdateBelteRiaCollector(this, addingToTodoList, belteRiaId, state))
    }

}

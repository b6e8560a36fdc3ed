/*
 * Drives a screen of swipeable tips: it loads a list through a swipe use case into a StateFlow of
 * UI states, records likes and dislikes through an update use case, and reports analytics. While
 * each like or dislike update runs, its id sits in a pending list, and a permission use case
 * decides which reaction event to emit. A pull-to-refresh waits until that pending list is empty.
 * It then marks every cached tip as liked, collecting those updates in turn, and reloads with
 * isRefreshing set.
 */
package com.fennorio.home.presentation.vellatia

import analytics.AnalyticsTracker
import app.belteria.UpdateBelteRiaRequest
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.fennorio.core_module.core.analytics.VellaTia
import com.fennorio.core_module.core.analytics.ParamKeys
import com.fennorio.core_module.data.api.model.BelteRiaState
import com.fennorio.core_module.domain.contentful.model.belteria.BelteRiaDomainModel
import com.fennorio.core_module.domain.contentful.usecase.belteria.VellaTiaSwipeUseCase
import com.fennorio.core_module.domain.contentful.usecase.belteria.UpdateUserBelteRiaUseCase
import com.fennorio.home.domain.vellatia.usecase.VellaTiaNotificationPermissionUseCase
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import resource.Resource

class VellaTiaViewModel(
    private val ioDispatcher: CoroutineDispatcher,
    private val vellaTiaSwipeUseCase: VellaTiaSwipeUseCase,
    private val updateUserBelteRiaUseCase: UpdateUserBelteRiaUseCase,
    private val notificationPermissionUseCase: VellaTiaNotificationPermissionUseCase,
    private val fennoRioAnalyticsTracker: AnalyticsTracker
) : ViewModel() {
    /**
     * Loading is set before each fetch and again when a refresh starts; a failed load shows
     * ErrorSwipe while vellaTia keeps the previous list.
     */
    sealed class UiState {
        object Initial : UiState()
        object Loading : UiState()
        data class ErrorSwipe(val error: Exception) : UiState()
        /**
         * isRefreshing is true only for results of the reload that follows a refresh, and false
         * for the first load and for loadVellaTia.
         */
        data class SuccessSwipe(val isRefreshing: Boolean, val result: List<BelteRiaDomainModel>) :
            UiState()
    }

    sealed class BelteRiaReaction {
        object Liked : BelteRiaReaction()
        object Disliked : BelteRiaReaction()
    }

    private var swipeJob: Job? = null
    private var refreshJob: Job? = null
    private val mutableUiState = MutableStateFlow<UiState>(UiState.Initial)
    val uiState: StateFlow<UiState> = mutableUiState.asStateFlow()

    /**
     * With no replay or buffer, emit suspends until current subscribers take the event, and an
     * event sent while nobody collects is dropped.
     */
    private val mutableRefreshEvents = MutableSharedFlow<BelteRiaReaction>()
    val refreshEvents: SharedFlow<BelteRiaReaction> = mutableRefreshEvents
    /**
     * Holds the last successfully loaded list and is left unchanged when a load fails.
     */
    var vellaTia = listOf<BelteRiaDomainModel>()
        private set

    // Ids of tips whose update request is still running; a refresh waits until this is empty.
    private val likedBelteRiaIds = MutableStateFlow<List<String?>>(emptyList())

    init {
        fetchVellaTia(false)
    }

    /**
     * Liked is emitted when the permission use case returns true for this state and Disliked
     * otherwise, independent of the state the user chose.
     */
    private suspend fun checkNotificationPermission(state: BelteRiaState) {
        val actionPermission =
            notificationPermissionUseCase.checkNotificationPermission(state)
        if (actionPermission) {
            mutableRefreshEvents.emit(BelteRiaReaction.Liked)
        } else {
            mutableRefreshEvents.emit(BelteRiaReaction.Disliked)
        }
    }

    private fun updateUiState(newState: UiState) {
        mutableUiState.value = newState
    }

    private fun fetchVellaTia(isReload: Boolean) {
        // While a load is still collecting, further calls are ignored, so a reload request then
        // neither restarts the load nor changes isRefreshing.
        if (swipeJob?.isActive == true) return
        updateUiState(UiState.Loading)
        swipeJob = viewModelScope.launch(ioDispatcher) {
            vellaTiaSwipeUseCase()
                .onCompletion {
                    // Ending the swipe collection cancels the refresh job, which stops the
                    // likedBelteRiaIds collector that would otherwise keep running after the
                    // reload.
                    refreshJob?.cancel()
                }
                .collect { result: Resource<List<BelteRiaDomainModel>> ->
                    when (result) {
                        is Resource.Success -> {
                            vellaTia = result.data
                            updateUiState(
                                UiState.SuccessSwipe(
                                    result = result.data,
                                    isRefreshing = isReload
                                )
                            )
                        }

                        is Resource.Failure -> updateUiState(
                            UiState.ErrorSwipe(error = result.error)
                        )
                    }
                }
        }
    }

    private fun reloadVellaTia() {
        fetchVellaTia(true)
    }

    fun loadVellaTia() {
        fetchVellaTia(false)
    }

    fun initiateVellaTiaSwipeRefreshCall(cachedVellaTia: ArrayList<BelteRiaDomainModel>?) {
        updateUiState(UiState.Loading)
        // Only one refresh collector runs at a time. A new StateFlow collector gets the current
        // value first, so with no pending updates the refresh starts at once; otherwise it starts
        // when the last pending update finishes and the list becomes empty.
        refreshJob?.cancel()
        refreshJob = viewModelScope.launch {
            likedBelteRiaIds.collect { likedIds ->
                if (likedIds.isEmpty()) {
                    initiateVellaTiaSwipeRefreshCallInternal(cachedVellaTia)
                }
            }
        }
    }

    private suspend fun initiateVellaTiaSwipeRefreshCallInternal(cachedVellaTia: List<BelteRiaDomainModel>?) {
        withContext(ioDispatcher) {
            val refreshJobs = cachedVellaTia?.map { belteRia ->
                async {
                    updateUserBelteRiaUseCase(
                        UpdateBelteRiaRequest(
                            belteRiaId = belteRia.id.orEmpty(),
                            belteRia.group?.title.orEmpty(),
                            BelteRiaState.liked
                        )
                    )
                }
            }
            // The async blocks only build the update flows; these are then collected one after
            // another, and the reload starts only after all have completed. A null cache skips the
            // updates and reloads directly.
            refreshJobs?.awaitAll()?.forEach { it.collect() }
            reloadVellaTia()
        }
    }

    fun sendVellaTiaCardClickAnalytic(category: String?, name: String?) {
        fennoRioAnalyticsTracker.trackEvent(
            VellaTia.PressBelteRiaCard.eventName
        ) {
            // Calling toString on a null argument sends the text null rather than leaving the
            // parameter out.
            mapOf(
                ParamKeys.Category.eventName to category.toString(),
                ParamKeys.Name.eventName to name.toString()
            )
        }
    }

    fun updateUserBelteRia(belteRiaId: String?, belteRiaGroupTitle: String?, state: BelteRiaState) {
        viewModelScope.launch {
            updateUserBelteRiaUseCase(
                UpdateBelteRiaRequest(
                    belteRiaId = belteRiaId.orEmpty(),
                    belteRiaGroupTitle = belteRiaGroupTitle.orEmpty(),
                    state = state
                )
            ).onStart {
                // The id is prepended before the request runs, so a refresh started meanwhile
                // waits; duplicates and null ids are kept, so liking a twice gives [a, a].
                val newList = listOf(belteRiaId) + likedBelteRiaIds.value.toMutableList()
                likedBelteRiaIds.value = newList
                checkNotificationPermission(state)
            }.onCompletion {
                val newList = likedBelteRiaIds.value.toMutableList()
                // List minus removes only the first match, so from [a, a] one completion leaves
                // [a] and the second leaves an empty list; this runs on success, failure or
                // cancellation.
                likedBelteRiaIds.value = newList - belteRiaId
                if (state != BelteRiaState.disliked) {
                    fennoRioAnalyticsTracker.trackEvent(VellaTia.AddToTodoList.eventName
                    ) {
                        mapOf(
                            ParamKeys.Category.eventName to belteRiaGroupTitle.toString()
                        )
                    }
                }
            }.collect()
        }
    }

    /**
     * Only delegates; the framework cancels coroutines in viewModelScope when the ViewModel is
     * cleared.
     */
    override fun onCleared() {
        super.onCleared()
    }


    /**
     * create takes no arguments, so the implementing class must supply the dependencies.
     */
    interface Factory {
        fun create(): VellaTiaViewModel
    }

}

/*
 * Loads the user's country, the cached footprint and the footprint metaphors, maps them into
 * carousel items and publishes the outcome as one-off navigation events. A separate state flow
 * reports loading. The view model registers with the session repository on creation and
 * unregisters in onCleared, so footprint-settings callbacks update the metrics flow for its
 * lifetime. Callers start work with fetchQuestions or footprintInfoRequest, then collect uiState
 * for loading and navigationState for results.
 */
package com.fennorio.home.presentation.footprint

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.analytics.AnalyticsTracker
import app.auth.AuthListener
import app.di.IoDispatcher
import app.footprint.FootprintItemMapper
import app.footprint.HeaderItem
import resource.Resource.Failure
import app.session.SessionRepository
import app.util.unwrap
import com.fennorio.core_module.core.analytics.OblaNor
import com.fennorio.core_module.domain.calculator.model.CalculateFootprintResponseDomainModel
import com.fennorio.core_module.domain.error.FennoRioException
import com.fennorio.core_module.domain.session.usecase.GetUserCountryUseCase
import com.fennorio.home.domain.footprint.usecase.GetCachedFootprintUseCase
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import java.math.BigDecimal
import metaphor.FootprintMetaphorUseCase
import oblanor.ui.HomeState
import registration.RegistrationData

internal class TakeActionBreakdownBottomSheetViewModel @AssistedInject constructor(
    private val userCountryUseCase: GetUserCountryUseCase,
    private val getCachedFootprintUseCase: GetCachedFootprintUseCase,
    private val sessionRepository: SessionRepository,
    private val footprintMetaphorUseCase: FootprintMetaphorUseCase,
    private val fennoRioAnalyticsTracker: AnalyticsTracker,
    private val footprintMetaphorUiModelMapper: FootprintItemMapper,
    @IoDispatcher private val ioDispatcher: CoroutineDispatcher
) : ViewModel(), AuthListener {

    init {
        // The key is the canonical class name, or the simple name when there is none, and
        // onCleared must compute the same key to unregister.
        sessionRepository.register(javaClass.canonicalName ?: javaClass.simpleName, this)
    }

    /**
     * Set as a side effect of each footprintInfoRequest combine pass and null until then; sections
     * reads from it.
     */
    var footprintData: CalculateFootprintResponseDomainModel? = null

    /** The footprint's groups, the sections that the take-action screen can open on. */
    val sections: List<Any?>
        get() = footprintData?.footprintByGroups.orEmpty()

    /**
     * Only Idle or Loading, and emitNavigationState resets it to Idle before every event.
     */
    private val mutableUiState = MutableStateFlow<ViewState>(ViewState.Idle)
    val uiState: StateFlow<ViewState> = mutableUiState

    /**
     * Has no replay, so an event emitted while nothing collects is dropped, and emit waits until
     * current collectors take it.
     */
    private val mutableNavigationState = MutableSharedFlow<TakeActionPersonaliseFootprintNavigationState>()
    val navigationState: SharedFlow<TakeActionPersonaliseFootprintNavigationState> = mutableNavigationState

    /**
     * Starts as loading and leaves it only through onFootprintSettingsChanged.
     */
    private val mutableMetricsState = MutableStateFlow<HomeState>(HomeState.HomeStateLoading)
    val metricsState: StateFlow<HomeState> = mutableMetricsState

    @AssistedFactory
    interface ViewModelCreator {
        fun create(): TakeActionBreakdownBottomSheetViewModel
    }

    override fun onFootprintSettingsChanged(hasError: Boolean) {
        // A failed settings change gives Error, and any other change gives Empty.
        mutableMetricsState.value = if (hasError) HomeState.HomeStateError else HomeState.HomeStateEmpty
    }

    override fun onCleared() {
        super.onCleared()
        sessionRepository.unregister(javaClass.canonicalName ?: javaClass.simpleName, this)
    }

    private fun setLoadingState(state: ViewState.Loading) {
        mutableUiState.value = state
    }

    private suspend fun emitNavigationState(state: TakeActionPersonaliseFootprintNavigationState) {
        // Idle is set before the emit, so loading clears even while emit waits on a slow
        // collector.
        mutableUiState.value = ViewState.Idle
        mutableNavigationState.emit(state)
    }

    fun fetchQuestions() {
        // Loading is set before the coroutine starts, whereas footprintInfoRequest sets it inside
        // its launch.
        setLoadingState(ViewState.Loading)
        viewModelScope.launch {
            val country = userCountryUseCase()
            if (country != null) {
                emitNavigationState(TakeActionPersonaliseFootprintNavigationState.QuestionSuccess(country = country))
            } else {
                emitNavigationState(TakeActionPersonaliseFootprintNavigationState.Error(error = FennoRioException()))
            }
        }
    }

    fun footprintInfoRequest() {
        viewModelScope.launch {
            setLoadingState(ViewState.Loading)
            // Only the cached footprint flow moves to the IO dispatcher. The metaphor and country
            // use cases run here in turn, before combine, and their results become fixed single
            // values.
            val footprint = getCachedFootprintUseCase.invoke().flowOn(ioDispatcher)
            val metaphorsResource = flowOf(footprintMetaphorUseCase.invoke())
            val countryResource = flowOf(userCountryUseCase())
            // Combine emits once all three sources have a value and again on each later footprint
            // emission, reusing the same country and metaphors. Each result goes to
            // emitNavigationState, and collect suspends for as long as the footprint flow runs.
            combine(countryResource, footprint, metaphorsResource) { country, footprint, metaphors ->
                this@TakeActionBreakdownBottomSheetViewModel.footprintData = footprint.unwrap()
                when {
                    // A missing country takes precedence over a metaphor failure.
                    country == null -> TakeActionPersonaliseFootprintNavigationState.Error(error = FennoRioException())
                    metaphors is Failure -> TakeActionPersonaliseFootprintNavigationState.Error(error = metaphors.exception)
                    else -> {
                        // A missing footprint or annual value falls back to one, so mapping still
                        // runs.
                        val footprintValue = footprintData?.annualFootprint ?: BigDecimal.ONE
                        val metaphorList = metaphors.unwrap().orEmpty()
                        val succe = footprintMetaphorUiModelMapper.mapToItems(footprintValue, metaphorList)
                        TakeActionPersonaliseFootprintNavigationState.Success(
                            country = country,
                            metaphors = succe
                        )
                    }
                }
            }.collect(this@TakeActionBreakdownBottomSheetViewModel::emitNavigationState)
        }
    }

    fun hasActiveSession() = sessionRepository.hasActiveSession()

    fun trackRecalculateFootprint() {
        // This event name comes from OblaNor, while the two trackers below pass literal names, and
        // all three send no properties.
        fennoRioAnalyticsTracker.track(OblaNor.RecalculateMyFootprint.eventName, null)
    }

    fun trackReduceImpactClicked() {
        fennoRioAnalyticsTracker.track("footprint_breakdown_reduce_impact", null)
    }

    fun trackFootprintStatsClicked() {
        fennoRioAnalyticsTracker.track("footprint_breakdown_stats", null)
    }

    sealed class ViewState {
        object Idle : ViewState()
        object Loading : ViewState()
    }

    /**
     * Success carries the carousel items read by MetaphorPageChangeListener, QuestionSuccess comes
     * only from fetchQuestions, and Error can come from either request.
     */
    sealed class TakeActionPersonaliseFootprintNavigationState {
        data class Success(
            val country: RegistrationData,
            val metaphors: List<HeaderItem>
        ) : TakeActionPersonaliseFootprintNavigationState()

        data class QuestionSuccess(
            val country: RegistrationData
        ) : TakeActionPersonaliseFootprintNavigationState()

        data class Error(
            val error: Exception
        ) : TakeActionPersonaliseFootprintNavigationState()
    }
}

/*
 * Loads footprint averages into a UI state flow and turns the user's choice between the national
 * average and a personalised calculation into one-off navigation events. On creation, and on each
 * refreshFootprintData call, it collects the averages use case on the IO dispatcher. Each result
 * becomes an Error or Success state, and successful data is cached. The two selection methods log
 * an analytics event and then look up the user's country in that cached data. They emit either a
 * Success event carrying the country or a request to pick one. A selection made before the first
 * success is dropped without an event.
 */
package com.fennorio.onboarding.presentation.calculator

import analytics.AnalyticsTracker
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.fennorio.core_module.core.analytics.JoinTheClub
import com.fennorio.core_module.domain.calculator.model.FootprintByCountryDomainModel
import com.fennorio.core_module.domain.calculator.usecase.GetFootprintAverageByCountryUseCase
import com.fennorio.core_module.domain.session.usecase.GetUserCountryUseCase
import app.compare.CompareDataSource
import app.compare.LetsCompareForSizeUiModel
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import app.footprint2.FootprintResult
import java.math.BigDecimal
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import resource.Resource

class CalculatorAverageFootprintViewModel @AssistedInject constructor(
    internal val footprintAverageByCountryUseCase: GetFootprintAverageByCountryUseCase,
    internal val userCountryUseCase: GetUserCountryUseCase,
    private val fennoRioAnalyticsTracker: AnalyticsTracker,
    internal val letsCompareForSizeUiModelMapper: CompareDataSource,
    private val ioDispatcher: CoroutineDispatcher,
) : ViewModel() {

    /**
     * Holds the last successful footprint result; stays null until the first Success arrives and
     * is replaced by each later one.
     */
    internal var breakdownData: FootprintResult? = null

    internal val mutableUiState =
        MutableStateFlow<CalculatorAverageFootprintUiState>(CalculatorAverageFootprintUiState.Loading)
    val uiState = mutableUiState.asStateFlow()

    /**
     * Created with no replay or buffer, so an event emitted while nobody collects eventsFlow is
     * not delivered later.
     */
    private val events = MutableSharedFlow<CalculatorNavigationEvent>()
    val eventsFlow = events

    init {
        viewModelScope.launch(ioDispatcher) {
            refreshFootprintDataRoutine()
        }
    }

    fun onNationalAverageSelected() {
        fennoRioAnalyticsTracker.trackEvent(JoinTheClub.GoodWithNationalAverage.eventName, null)
        viewModelScope.launch(ioDispatcher) { getQuestionsRoutine(false) }
    }

    /**
     * Each call starts a new collection of the use case flow without cancelling any earlier one
     * still running, and all of them write the same state.
     */
    fun refreshFootprintData() {
        viewModelScope.launch(ioDispatcher) {
            refreshFootprintDataRoutine()
        }
    }

    fun onCalculateFootprintSelected() {
        fennoRioAnalyticsTracker.trackEvent(JoinTheClub.CalculateFootprint.eventName, null)
        viewModelScope.launch(ioDispatcher) { getQuestionsRoutine(true) }
    }

    private suspend fun refreshFootprintDataRoutine() {
        footprintAverageByCountryUseCase.getFootprintAverageByCountry().collect { result ->
            when (result) {
                is Resource.Failure -> mutableUiState.value = CalculatorAverageFootprintUiState.Error(result.exception)
                is Resource.Success -> {
                    // Cached before the state changes, so a selection triggered from the Success
                    // UI finds the data.
                    breakdownData = result.data
                    mutableUiState.value = CalculatorAverageFootprintUiState.Success(
                        result.data.globalFootprint,
                        letsCompareForSizeUiModelMapper.getCompareModels()
                    )
                }
            }
        }
    }

    private suspend fun getQuestionsRoutine(personalised: Boolean) {
        val footprintData = breakdownData ?: return
        // A missing user country, or one with no average, routes to country selection, keeping the same personalised flag so the
        // flow resumes on the same path.
        val countryCode = userCountryUseCase()?.countryCode
        // Takes the first entry whose code equals the user's; with no user country the code is
        // null, and only an entry with a null code could match.
        val country = footprintData.footprintByCountries.find { it.countryCode == countryCode }
        if (country == null) {
            events.emit(CalculatorNavigationEvent.RequireCountrySelection(personalised))
        } else {
            events.emit(
                CalculatorNavigationEvent.Success(personalised, footprintData.globalFootprint, country)
            )
        }
    }

    @AssistedFactory
    interface CalculatorAverageFootprintViewModelFactory {
        fun create(): CalculatorAverageFootprintViewModel
    }

    /**
     * Starts as Loading; the refresh routine moves it to Error with the exception, or to Success
     * with the global footprint and the comparison cards.
     */
    sealed class CalculatorAverageFootprintUiState {
        object Idle : CalculatorAverageFootprintUiState()
        object Loading : CalculatorAverageFootprintUiState()
        data class Error(val error: Exception) : CalculatorAverageFootprintUiState()
        data class Success(
            val globalFootprint: BigDecimal,
            val letsCompareForSizeCards: List<LetsCompareForSizeUiModel>
        ) : CalculatorAverageFootprintUiState()
    }

    /**
     * Each event carries the personalised flag: true comes from onCalculateFootprintSelected and
     * false from onNationalAverageSelected.
     */
    sealed class CalculatorNavigationEvent(open val personalised: Boolean) {

        data class RequireCountrySelection(override val personalised: Boolean) :
            CalculatorNavigationEvent(personalised)

        data class Success(
            override val personalised: Boolean,
            val globalFootprint: BigDecimal,
            val country: FootprintByCountryDomainModel
        ) : CalculatorNavigationEvent(personalised)
    }
}

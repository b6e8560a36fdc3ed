/*
 * Loads per-country footprint averages, sorts them with CountryComparator and publishes them as UI
 * state, together with an index preselected from the device's preferred locales. Loading starts in
 * init, and onRetry runs it again. A failed load becomes an error navigation event, not a UI
 * state. The spinner listener stores the chosen country through setSelectedCountry. onNextClicked
 * then records it in analytics, merges it into the cached calculator answers and emits the
 * next-screen event carrying the last loaded global footprint.
 */
package com.fennorio.onboarding.presentation.countryselector

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.fennorio.core_module.core.analytics.JoinTheClub
import com.fennorio.core_module.domain.calculator.model.FootprintByCountryDomainModel
import com.fennorio.core_module.domain.calculator.usecase.GetFootprintAverageByCountryUseCase
import analytics.AnalyticsTracker
import cache.DiskCache
import calculator.CalculatorAnswers
import resource.Resource
import locale.PreferredLocales
import comparator.CountryComparator
import java.math.BigDecimal
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

class SelectCountryViewModel constructor(
    private val ioDispatcher: CoroutineDispatcher,
    private val getFootprintAverageByCountryUseCase: GetFootprintAverageByCountryUseCase,
    private val diskCacheInterface: DiskCache,
    private val preferredLocale: PreferredLocales,
    private val fennoRioAnalyticsTracker: AnalyticsTracker
) : ViewModel() {

    /**
     * Stays null until the spinner reports an item, and while it is null onNextClicked does
     * nothing.
     */
    private var selectedCountry: FootprintByCountryDomainModel? = null
    /**
     * Set only by a successful load and kept across retries that fail.
     */
    private var globalFootprint: BigDecimal? = null

    /**
     * Starts as Loading, but every call to loadData replaces it with Idle before any result
     * arrives.
     */
    private val mutableUiState = MutableStateFlow<UiState>(UiState.Loading)
    fun getUiState(): StateFlow<UiState> = mutableUiState
    /**
     * With no replay or buffer, an event emitted while nothing collects is lost.
     */
    private val navigationChannel: MutableSharedFlow<NavigationEvent> = MutableSharedFlow()
    fun getNavigationEvents(): MutableSharedFlow<NavigationEvent> = navigationChannel

    init {
        loadData()
    }

    fun setSelectedCountry(country: FootprintByCountryDomainModel) {
        selectedCountry = country
    }

    fun onNextClicked() {
        viewModelScope.launch {
            selectedCountry?.let { selectedCountry ->
                fennoRioAnalyticsTracker.setUserProperties(
                    mapOf(
                        "user_country" to selectedCountry.country
                    )
                )
                fennoRioAnalyticsTracker.logEvent(
                    JoinTheClub.SelectCountry.eventName, null
                )
                // The chosen country is stored with any answers already cached under this key.
                val answers = diskCacheInterface.get("question_answers", CalculatorAnswers::class.java)
                // copy keeps every other cached answer and overwrites only the three country
                // fields; with nothing cached, defaults are used.
                diskCacheInterface.save(
                    type = CalculatorAnswers::class.java,
                    key = "question_answers",
                    value = (answers ?: CalculatorAnswers()).copy(
                        countryCode = selectedCountry.countryCode,
                        currency = selectedCountry.currency,
                        country = selectedCountry.country
                    )
                )
                // If no load has succeeded yet, the event carries zero as the global footprint.
                emitNavigationState(NavigationEvent.NavigateNext(selectedCountry, globalFootprint ?: BigDecimal.ZERO))
            }
        }
    }

    private fun emitUiState(state: UiState) {
        viewModelScope.launch {
            mutableUiState.emit(state)
        }
    }

    private fun emitNavigationState(event: NavigationEvent) {
        viewModelScope.launch {
            navigationChannel.emit(event)
        }
    }

    fun loadData() {
        viewModelScope.launch { mutableUiState.emit(UiState.Idle) }
        // The use case is collected on the injected dispatcher; each result is handed back through
        // viewModelScope launches.
        viewModelScope.launch(ioDispatcher) {
            getFootprintAverageByCountryUseCase.getFootprintAverageByCountry().collect {
                when (it) {
                    is Resource.Success -> {
                        globalFootprint = it.data.globalFootprint
                        val countryList = it.data.footprintByCountries.sortedWith(CountryComparator())
                        // first country matching one of the preferred locales, or -1
                        val preSelectedIndex = countryList.indexOfFirst {
                                model -> preferredLocale.locales().any {
                            locale -> locale.country == model.countryCode
                        }
                        }
                        emitUiState(UiState.Success(countryList, preSelectedIndex))
                    }
                    is Resource.Failure -> {
                        emitNavigationState(NavigationEvent.NavigateError(it.error))
                    }
                }
            }
        }
    }

    /**
     * Each retry starts a further collection of the use case.
     */
    fun onRetry() = loadData()

    /**
     * NavigateNext carries the selection and global footprint to the next screen; NavigateError
     * carries the load failure.
     */
    sealed class NavigationEvent {
        data class NavigateNext(
            val selectedCountry: FootprintByCountryDomainModel,
            val globalFootprint: BigDecimal
        ) : NavigationEvent()

        data class NavigateError(val error: Exception) : NavigationEvent()
    }

    /**
     * Success holds the sorted countries and a preselected index that may be -1.
     */
    sealed class UiState {
        object Loading : UiState()
        object Idle : UiState()
        data class Success(val data: List<FootprintByCountryDomainModel>, val preSelectedIndex: Int) :
            UiState()
    }

    interface SelectCountryViewModelFactory {
        fun create(): SelectCountryViewModel
    }
}

package com.fennorio.onboarding.presentation.onboarding.splash

import analytics.AnalyticsTracker
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.fennorio.core_module.core.analytics.FennoRioFirebaseAnalyticsTrackerImpl
import com.fennorio.core_module.core.analytics.FirebaseEvents
import com.fennorio.core_module.core.analytics.JoinTheClub
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import session.SessionRepository

/**
 * Drives the timed move from the splash to the next page and records the get-started action.
 */
class OnBoardingWelcomeToFennoRioViewModel(
    private val fennoRioAnalyticsTracker: AnalyticsTracker,
    private val fennoRioFirebaseAnalyticsTrackerImpl: FennoRioFirebaseAnalyticsTrackerImpl,
    private val sessionRepository: SessionRepository
) : ViewModel() {

    private val _uiState = MutableStateFlow<UiState>(UiState.Idle)
    val uiState: StateFlow<UiState> = _uiState.asStateFlow()

    /**
     * The first delay starts when the view model is created, before any resume triggers another.
     */
    init {
        startNavigateToNextPageWithDelay()
    }

    fun startNavigateToNextPageWithDelay() {
        viewModelScope.launch {
            // Let the intro play for a fixed time before moving on
            delay(4500L)
            // The state goes back to Idle straight after, so NavigateToNextPage acts as a one-shot
            // event; a collector that is not active at that moment misses it.
            _uiState.value = UiState.NavigateToNextPage
            resetState()
        }
    }

    fun onGetStarted() {
        fennoRioAnalyticsTracker.trackEvent(JoinTheClub.GetStarted.eventName, null)
        fennoRioFirebaseAnalyticsTrackerImpl.trackEvent(FirebaseEvents.GetStarted.eventName, null)
        // Marks the onboarding as seen so the session can remember it.
        sessionRepository.markSeen()
    }

    // A guest has seen the onboarding too.
    fun onGuestModeSelected() = sessionRepository.markSeen()

    private fun resetState() {
        _uiState.value = UiState.Idle
    }

    interface ViewModelFactory {
        fun create(): OnBoardingWelcomeToFennoRioViewModel
    }

    sealed class UiState {
        object Idle : UiState()
        object NavigateToNextPage : UiState()
    }
}

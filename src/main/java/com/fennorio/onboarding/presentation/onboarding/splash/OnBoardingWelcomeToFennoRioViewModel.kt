/*
 * Drives the onboarding splash. A timer that starts at creation, and that callers can restart,
 * emits a one-shot navigation event followed at once by a reset to idle. Both go out on a shared
 * flow with no replay. The get-started action records the event with two analytics trackers and
 * marks the session as seen.
 */
package com.fennorio.onboarding.presentation.onboarding.splash

import analytics.AnalyticsTracker
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.fennorio.core_module.core.analytics.FennoRioFirebaseAnalyticsTrackerImpl
import com.fennorio.core_module.core.analytics.FirebaseEvents
import com.fennorio.core_module.core.analytics.JoinTheClub
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import session.SessionRepository

class OnBoardingWelcomeToFennoRioViewModel(
    private val fennoRioAnalyticsTracker: AnalyticsTracker,
    private val fennoRioFirebaseAnalyticsTrackerImpl: FennoRioFirebaseAnalyticsTrackerImpl,
    private val sessionRepository: SessionRepository
) : ViewModel() {

    /**
     * With no replay and no buffer, emit suspends until every current collector has received the
     * value; when there are no collectors, the value is discarded.
     */
    private val _uiState = MutableSharedFlow<UiState>()
    val uiState: SharedFlow<UiState> = _uiState.asSharedFlow()

    // The one pending delayed navigation; starting another cancels it.
    private var navigationJob: Job? = null

    init {
        startNavigateToNextPageWithDelay()
    }

    fun startNavigateToNextPageWithDelay() {
        // Cancelling first keeps at most one timer running. For example, a resume 3 s into the
        // count restarts it, so navigation comes 4.5 s after that resume.
        navigationJob?.cancel()
        navigationJob = viewModelScope.launch {
            // Let the intro play for a fixed time before moving on
            delay(4500L)
            _uiState.emit(UiState.NavigateToNextPage)
            resetState()
        }
    }

    fun onGetStarted() {
        fennoRioAnalyticsTracker.trackEvent(JoinTheClub.GetStarted.eventName, null)
        fennoRioFirebaseAnalyticsTrackerImpl.trackEvent(FirebaseEvents.GetStarted.eventName, null)
        // Both this path and guest mode mark the session as seen.
        sessionRepository.markSeen()
    }

    // A guest has seen the onboarding too.
    fun onGuestModeSelected() = sessionRepository.markSeen()

    private suspend fun resetState() {
        _uiState.emit(UiState.Idle)
    }

    interface ViewModelFactory {
        fun create(): OnBoardingWelcomeToFennoRioViewModel
    }

    sealed class UiState {
        object Idle : UiState()
        object NavigateToNextPage : UiState()
    }
}

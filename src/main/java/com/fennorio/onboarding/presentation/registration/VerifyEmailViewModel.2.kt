package com.fennorio.onboarding.presentation.registration

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import analytics.AnalyticsTracker
import com.fennorio.core_module.core.analytics.JoinTheClub
import com.fennorio.onboarding.domain.register.usecase.ResendRegistrationEmailUseCase
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import state.VerifyEmailUiState

class VerifyEmailViewModel @AssistedInject constructor(
    private val ioDispatcher: CoroutineDispatcher,
    private val resendRegistrationEmailUseCase: ResendRegistrationEmailUseCase,
    private val fennoRioAnalyticsTracker: AnalyticsTracker,
    @Assisted private val userID: String
) : ViewModel() {

    private val mutableUiState = MutableStateFlow<VerifyEmailUiState>(VerifyEmailUiState.Idle)
    val uiState: StateFlow<VerifyEmailUiState> = mutableUiState.asStateFlow()

    /**
     * Has no replay or buffer, so emit suspends until collectors take the event, and an event sent
     * while nothing collects is lost.
     */
    private val eventChannel = MutableSharedFlow<Event>()
    val events: MutableSharedFlow<Event>
        get() = eventChannel

    private var resendJob: Job? = null

    fun resentVerificationEmail() {
        // Taps during a running resend are ignored, so no duplicate request or analytics event is
        // sent.
        if (resendJob?.isActive == true) return
        fennoRioAnalyticsTracker.track(JoinTheClub.EmailVerificationResend.event(), null)
        mutableUiState.value = VerifyEmailUiState.Loading
        resendJob = viewModelScope.launch(ioDispatcher) {
            // The id is passed as a String but the use case takes an Int, so a non-numeric id
            // throws inside the coroutine.
            when (val result = resendRegistrationEmailUseCase(userID.toInt())) {
                is NetworkResult.Success -> {
                    eventChannel.emit(Event.UnknownError)
                }
                is NetworkResult.UnknownFailure -> {
                    eventChannel.emit(Event.UnknownError)
                }
            }
            // Runs after either result, so Loading never outlives the request.
            mutableUiState.value = VerifyEmailUiState.Idle
        }
    }

    fun trackOtherDeviceClick() =
        fennoRioAnalyticsTracker.track(JoinTheClub.EmailVerificationOtherDevice.event(), null)

    fun trackOtherMailClick() = fennoRioAnalyticsTracker.track(JoinTheClub.EmailVerificationOtherMail.event(), null)

    fun trackPageLoaded() = fennoRioAnalyticsTracker.track(JoinTheClub.VerifyEmailPageLoaded.event(), null)

    sealed interface Event {
        object UnknownError : Event
    }

    override fun onCleared() {
        super.onCleared()
        if (resendJob?.isActive == true) resendJob?.cancel()
    }

    @AssistedFactory
    interface Factory {
        /**
         * The user id is supplied at runtime; the other dependencies come from the graph.
         */
        fun create(userId: String): VerifyEmailViewModel
    }
}

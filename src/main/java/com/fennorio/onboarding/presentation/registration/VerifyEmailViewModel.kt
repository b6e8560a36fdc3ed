/*
 * Resends the registration verification email for the userId fixed at creation and records the
 * verify-email screen's analytics events. resendVerificationEmail runs at most one resend at a
 * time, sets uiState to SignedIn while the resend runs and back to SignedOut on each result, and
 * emits Verified or Failed on events. events is a MutableSharedFlow with default settings, so it
 * has no replay or buffer. A result emitted while nothing collects is therefore dropped, and emit
 * suspends until the current collectors take it.
 */
package com.fennorio.onboarding.presentation.registration

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import analytics.AnalyticsTracker
import app.auth.AuthState
import app.auth.VerifyEmailResult
import com.fennorio.core_module.core.analytics.JoinTheClub
import com.fennorio.core_module.domain.error.EmailAlreadyVerified
import com.fennorio.onboarding.domain.register.usecase.ResendRegistrationEmailUseCase
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import resource.Resource
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/**
 * userId is supplied at creation through the Factory.
 */
class VerifyEmailViewModel @AssistedInject constructor(
    private val ioDispatcher: CoroutineDispatcher,
    private val resendRegistrationEmailUseCase: ResendRegistrationEmailUseCase,
    private val fennoRioAnalyticsTracker: AnalyticsTracker,
    @Assisted private val userID: String
) : ViewModel() {

    // SignedIn while a resend is running.
    private val mutableUiState = MutableStateFlow<AuthState>(AuthState.SignedOut)
    val uiState: StateFlow<AuthState> = mutableUiState.asStateFlow()

    private val eventChannel = MutableSharedFlow<VerifyEmailResult>()
    val events: MutableSharedFlow<VerifyEmailResult>
        get() = eventChannel

    /**
     * Kept so overlapping resend calls can be skipped and a running resend can be cancelled in
     * onCleared.
     */
    private var resendJob: Job? = null

    fun resendVerificationEmail() {
        // A call made while a resend is active does nothing, not even the analytics event.
        if (resendJob?.isActive == true) return
        fennoRioAnalyticsTracker.track(JoinTheClub.EmailVerificationResend.eventName, null)
        mutableUiState.value = AuthState.SignedIn
        resendJob = viewModelScope.launch(ioDispatcher) {
            resendRegistrationEmailUseCase(userID).collect {
                // Reset for every item the use case emits, before the matching event is emitted. A
                // Failure result carries a flag that is true only when the error is
                // EmailAlreadyVerified.
                mutableUiState.value = AuthState.SignedOut
                when (it) {
                    is Resource.Success -> eventChannel.emit(VerifyEmailResult.Verified)
                    is Resource.Failure -> eventChannel.emit(
                        VerifyEmailResult.Failed(
                            it.error,
                            it.error is EmailAlreadyVerified
                        )
                    )
                }
            }
        }
    }

    /**
     * These three methods each record a single analytics event with no parameters.
     */
    fun trackOtherDeviceClick() =
        fennoRioAnalyticsTracker.track(JoinTheClub.EmailVerificationOtherDevice.eventName, null)

    fun trackOtherMailClick() = fennoRioAnalyticsTracker.track(JoinTheClub.EmailVerificationOtherMail.eventName, null)

    fun trackPageLoaded() = fennoRioAnalyticsTracker.track(JoinTheClub.VerifyEmailPageLoaded.eventName, null)

    override fun onCleared() {
        super.onCleared()
        if (resendJob?.isActive == true) resendJob?.cancel()
    }

    @AssistedFactory
    interface Factory {
        /**
         * The userId passed here becomes the assisted userID constructor parameter that every
         * resend uses.
         */
        fun create(userId: String): VerifyEmailViewModel
    }
}

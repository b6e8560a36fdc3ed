/*
 * Checks a referral code off the main thread and reports the outcome. checkReferralCode sets
 * uiState to Loading, then runs the use case on ioDispatcher. For each result it relaunches on the
 * view model scope to reset uiState to Idle and emit Proceed or Error on navigationEvents. Only
 * one check runs at a time, and a running check is cancelled when the view model is cleared.
 */
package com.fennorio.onboarding.presentation.registration.referralcode

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.fennorio.onboarding.domain.register.usecase.CheckReferralCodeUseCase
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import model.OffsetPlanRequest
import resource.Resource
import state.ReferralCodeNavigationEvent
import state.ReferralCodeUiState

class RegistrationReferralCodeViewModel(
    private val ioDispatcher: CoroutineDispatcher,
    private val checkReferralCodeUseCase: CheckReferralCodeUseCase,
) : ViewModel() {

    interface Factory {
        fun create(): RegistrationReferralCodeViewModel
    }

    private var job: Job? = null

    private val mutableUiState = MutableStateFlow<ReferralCodeUiState>(ReferralCodeUiState.Idle)
    val uiState = mutableUiState.asStateFlow()

    /**
     * With no replay or buffer, an event emitted while nothing is collecting is lost.
     */
    val navigationEvents = MutableSharedFlow<ReferralCodeNavigationEvent>()

    private var referralCode: String = ""

    fun checkReferralCode(code: String) {
        // A call made while a check is still running is dropped, so repeated taps never start
        // parallel requests.
        if (job?.isActive == true) return

        referralCode = code
        emitLoading(ReferralCodeUiState.Loading)
        job = viewModelScope.launch(ioDispatcher) {
            checkReferralCodeUseCase.invoke(OffsetPlanRequest(referralCode))
                .collect { result ->
                    when (result) {
                        is Resource.Success -> emitNavigationState(ReferralCodeNavigationEvent.Proceed)
                        is Resource.Failure -> emitNavigationState(
                            ReferralCodeNavigationEvent.Error(
                                result.exception
                            )
                        )
                    }
                }
        }
    }

    private fun emitNavigationState(
        navigationEvent: ReferralCodeNavigationEvent,
    ) {
        // No dispatcher is given here, so the state reset and the event emission run on the view
        // model scope's main dispatcher, not on ioDispatcher.
        viewModelScope.launch {
            emitLoading(ReferralCodeUiState.Idle)
            navigationEvents.emit(navigationEvent)
        }
    }

    private fun emitLoading(uiState: ReferralCodeUiState) {
        mutableUiState.value = uiState
    }

    override fun onCleared() {
        super.onCleared()
        if (job?.isActive == true) job?.cancel()
    }
}

package com.fennorio.onboarding.presentation.registration

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.auth.AuthState
import app.auth.VerifyEmailResult
import com.fennorio.core_module.domain.error.EmailAlreadyVerified
import com.fennorio.core_module.domain.register.usecase.ResendUseCase
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import resource.Resource
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/**
 * The state flow and the event flow are both injected, so this instance shares them with whoever
 * else holds them. userId is supplied at creation through the Factory.
 */
internal class VerifyEmailViewModel @AssistedInject constructor(
    private val resendUseCase: ResendUseCase,
    @Assisted private val userId: String,
    private val mutableUiState: MutableStateFlow<AuthState>,
    private val eventChannel: MutableSharedFlow<VerifyEmailResult>
) : ViewModel() {

    val uiState = mutableUiState.asStateFlow()

    fun resentVerificationEmail() {
        viewModelScope.launch {
            // Each emitted Resource is handled in a separate child launch, so collection does not
            // wait for eventChannel.emit to finish.
            resendUseCase.resend(userId).collect {
                when (it) {
                    is Resource.Success -> {
                        viewModelScope.launch {
                            // Both outcomes set SignedOut first. The emitted event is what tells
                            // success apart from failure.
                            mutableUiState.value = AuthState.SignedOut
                            eventChannel.emit(VerifyEmailResult.Verified)
                        }
                    }
                    is Resource.Failure -> {
                        viewModelScope.launch {
                            mutableUiState.value = AuthState.SignedOut
                            // The second argument records whether the failure is
                            // EmailAlreadyVerified, so collectors can treat that case separately
                            // from other errors.
                            eventChannel.emit(
                                VerifyEmailResult.Failed(
                                    it.error,
                                    it.error is EmailAlreadyVerified
                                )
                            )
                        }
                    }
                    else -> Unit
                }
            }
        }
    }

    @AssistedFactory
    interface Factory {
        fun create(userId: String): VerifyEmailViewModel
    }
}

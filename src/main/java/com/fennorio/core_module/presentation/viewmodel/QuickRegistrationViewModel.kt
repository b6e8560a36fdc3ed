package com.fennorio.core_module.presentation.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import auth.Credentials
import com.fennorio.core_module.core.analytics.AnalyticsTracker
import com.fennorio.core_module.core.analytics.JoinTheClub
import com.fennorio.core_module.core.analytics.ParamKeys
import com.fennorio.core_module.core.analytics.SignIn
import com.fennorio.core_module.domain.auth0.Auth0Exception
import com.fennorio.core_module.domain.session.usecase.GetUserCountryUseCase
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import params.paramsOf
import registration.RegistrationData

/**
 * Drives the quick sign-in/registration flow: UI state goes out as a StateFlow, one-off navigation
 * signals go out as Effects on a SharedFlow.
 */
internal class QuickRegistrationViewModel(
    private val analyticsTracker: AnalyticsTracker,
    private val userCountryUseCase: GetUserCountryUseCase
) : ViewModel() {

    /**
     * Has no replay or buffer, so emit suspends until collectors take the value, and an Effect
     * sent while nothing collects is lost.
     */
    private val eventChannel = MutableSharedFlow<Effect>()
    val events: SharedFlow<Effect> = eventChannel.asSharedFlow()

    private val mutableState = MutableStateFlow<UiState>(UiState.Ready)
    val state: StateFlow<UiState> = mutableState

    /**
     * The flag is only handed on to the login and register handlers and plays no part in choosing
     * the branch.
     */
    fun handleAuth0Event(event: Action, shouldNavigateToDeliveryOrTakeAway: Boolean) {
        viewModelScope.launch {
            // Resets to Ready before each action, so a Dismissed left by an earlier error does not
            // persist.
            mutableState.value = UiState.Ready
            when (event) {
                is Action.LoginAction -> {
                    analyticsTracker.logEvent(SignIn.PressSignInButton.value, null)
                    handleLoginEvent(event.credentials, shouldNavigateToDeliveryOrTakeAway)
                }
                is Action.RegisterAction -> handleRegisterEvent(
                    event.credentials,
                    event.registrationData,
                    shouldNavigateToDeliveryOrTakeAway
                )
                // Re-dispatch as the login or register action matching the requested state
                is Action.FromRequestCredentialsAction -> when (val authState = event.state) {
                    is Effect.AuthenticationState.LoginState ->
                        handleAuth0Event(Action.LoginAction(event.credentials), shouldNavigateToDeliveryOrTakeAway)
                    is Effect.AuthenticationState.RegistrationState ->
                        handleAuth0Event(
                            Action.RegisterAction(event.credentials, authState.country),
                            shouldNavigateToDeliveryOrTakeAway
                        )
                }
            }
        }
    }

    /**
     * Dismisses first, then either logs the auth failure or retries registration when metadata is
     * empty.
     */
    fun handleAuth0Error(error: Auth0Exception) {
        viewModelScope.launch {
            mutableState.value = UiState.Dismissed
            when (error) {
                is Auth0Exception.AuthException -> handleRegistrationError(error)
                is Auth0Exception.EmptyMetadataException -> register()
            }
        }
    }

    fun login() {
        viewModelScope.launch {
            mutableState.value = UiState.Ready
            analyticsTracker.logEvent(JoinTheClub.AlreadyMember.value, null)
            eventChannel.emit(Effect.AuthenticationState.LoginState)
        }
    }

    /**
     * With no known country the UI gets Reset instead of a registration form, and the state is not
     * set back to Ready.
     */
    fun register() {
        viewModelScope.launch {
            val country = userCountryUseCase.getUserCountry()
            if (country == null) {
                eventChannel.emit(Effect.Reset)
            } else {
                mutableState.value = UiState.Ready
                eventChannel.emit(Effect.AuthenticationState.RegistrationState(country))
            }
        }
    }

    private suspend fun handleLoginEvent(credentials: Credentials, shouldNavigateToDeliveryOrTakeAway: Boolean) {
    }

    private suspend fun handleRegisterEvent(
        credentials: Credentials,
        registrationData: RegistrationData,
        shouldNavigateToDeliveryOrTakeAway: Boolean
    ) {
    }

    private suspend fun handleRegistrationError(error: Exception) {
        // The error's toString() goes in as the error type parameter.
        analyticsTracker.logEvent(JoinTheClub.RegistrationError.value) {
            paramsOf(ParamKeys.ErrorType.value, error.toString())
        }
    }

    sealed class UiState {
        object Ready : UiState()
        object Dismissed : UiState()
    }

    sealed class Effect {
        object Reset : Effect()
        sealed class AuthenticationState : Effect() {
            object LoginState : AuthenticationState()
            /**
             * The field is named country but holds RegistrationData, which
             * FromRequestCredentialsAction hands on as the registration payload.
             */
            class RegistrationState(val country: RegistrationData) : AuthenticationState()
        }
    }

    sealed class Action {
        class LoginAction(val credentials: Credentials) : Action()

        class RegisterAction(val credentials: Credentials, val registrationData: RegistrationData) : Action()

        /**
         * Carries the state that requested the credentials, so the result can be routed to login
         * or registration.
         */
        class FromRequestCredentialsAction(val credentials: Credentials, val state: Effect.AuthenticationState) : Action()
    }
}

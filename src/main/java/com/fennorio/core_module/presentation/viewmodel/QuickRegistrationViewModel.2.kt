package com.fennorio.core_module.presentation.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import analytics.AnalyticsTracker
import auth.Credentials
import com.fennorio.core_module.core.analytics.JoinTheClub
import com.fennorio.core_module.domain.auth0.Auth0Exception
import com.fennorio.core_module.domain.auth0.Auth0Holder
import com.fennorio.core_module.domain.auth0.Auth0JWTToken
import com.fennorio.core_module.domain.auth0.Auth0Util.AuthenticationType
import com.fennorio.core_module.domain.register.usecase.RegisterUseCase
import com.fennorio.core_module.domain.session.usecase.GetUserCountryUseCase
import registration.PriceResponse
import registration.RegistrationData
import resource.Resource
import session.SessionRepository

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

public class QuickRegistrationViewModel constructor(
    private val analyticsTracker: AnalyticsTracker,
    private val sessionRepository: SessionRepository,
    private val registerUseCase: RegisterUseCase,
    private val userCountryUseCase: GetUserCountryUseCase,
    private val tokenParser: Auth0Holder
): ViewModel() {

    /**
     * No replay and no buffer, so emit suspends until every active collector takes the value, and
     * an effect sent while nothing collects is lost.
     */
    private val eventChannel = MutableSharedFlow<Effect>()
    val events: MutableSharedFlow<Effect> = eventChannel

    private val mutableState: MutableStateFlow<UiState> = MutableStateFlow(UiState.Idle)
    val state: Flow<UiState> = mutableState

    public fun dismiss() {
        mutableState.value = UiState.Dismissed
    }

    public fun login() {
        viewModelScope.launch { eventChannel.emit(Effect.AuthenticationState.LoginState) }
    }

    public fun register() {
        viewModelScope.launch { eventChannel.emit(Effect.Ready) }
    }

    public fun handleAuth0Event(
        eventData: Action,
        checkEmail: Boolean
    ) {
        viewModelScope.launch {
            when (eventData) {
                is Action.Login -> {
                    // checkEmail is passed on as the isRegistration flag for the session and the
                    // email verification effect.
                    handleLoginEvent(eventData.credentials, checkEmail)
                }

                is Action.Register -> {
                    val (credentials, registrationData) = eventData
                    collectRegistration(credentials, registrationData, checkEmail)
                }

                is Action.FromRequestCredentialsState -> {
                    // Ready is emitted before the stored state is routed, so observers react
                    // before login or registration work starts.
                    val (credentials, state) = eventData.also {
                        eventChannel.emit(Effect.Ready)
                    }
                    when (state) {
                        is Effect.AuthenticationState.LoginState -> {
                            handleLoginEvent(credentials, checkEmail)
                        }

                        is Effect.AuthenticationState.Register -> {
                            // The Register state's country field holds the full RegistrationData
                            // used for the registration call.
                            collectRegistration(credentials, state.country, checkEmail)
                        }
                    }
                }
            }
        }
    }

    public fun handleAuth0Error(exception: Auth0Exception) {
        viewModelScope.launch {
            // The tracker receives the params as a lambda, so they are built inside the tracker
            // instead of at the call site.
            analyticsTracker.track(JoinTheClub.RegistrationError.event()) { exception.registrationErrorParams() }
            mutableState.value = UiState.Loading
            eventChannel.emit(Effect.Error(exception))
        }
    }

    // Accounts that are neither social nor verified must confirm their email before a session is created.
    private suspend fun handleLoginEvent(credentials: Credentials, isRegistration: Boolean) {
        // State returns to Idle before either outcome is emitted, even after an earlier error left
        // it at Loading.
        mutableState.value = UiState.Idle
        val jwtToken = Auth0JWTToken(credentials.token)
        if (jwtToken.isSocial || jwtToken.isEmailVerified) {
            sessionRepository.createSession(credentials.token, credentials.accessToken, isRegistration)
            // The country is saved only when the credentials carry one, and only after the session
            // has been created.
            credentials.country?.let { country -> sessionRepository.saveCountry(country) }
            eventChannel.emit(Effect.Completed)
        } else {
            val emailAddress = jwtToken.email
            // The token subject is passed on as the user id, so verification can target the
            // account without a session.
            val emailUserId = jwtToken.subject
            eventChannel.emit(
                Effect.RequireEmailVerification(
                    email = emailAddress,
                    userId = emailUserId,
                    isFromRegistration = isRegistration
                )
            )
        }
    }

    private suspend fun collectRegistration(
        credentials: Credentials,
        registrationData: RegistrationData,
        checkEmail: Boolean
    ) {
        // Collecting suspends this launched coroutine until the registration flow completes, and
        // each emitted Resource is handled in order by EventCollector.
        registerUseCase(registrationData, jwtToken = credentials.token).collect(
            collector = EventCollector(credentials, checkEmail)
        )
    }

    /**
     * Inner class, so it can reach the view model's state, events and handlers while keeping its
     * own credentials and flag for each registration call.
     */
    private inner class EventCollector(
        private val credentials: Credentials,
        private val checkEmail: Boolean
    ): FlowCollector<Resource<PriceResponse>> {
        /**
         * Only Failure and Success act; any other Resource kind is ignored, so intermediate
         * emissions change neither state nor effects.
         */
        override suspend fun emit(value: Resource<PriceResponse>) {
            when (value) {
                is Resource.Failure -> handleRegistrationError(value.error)
                is Resource.Success -> handleLoginEvent(credentials, checkEmail)
                else -> {}
            }
        }
    }

    private suspend fun handleRegistrationError(error: Exception) {
        analyticsTracker.track(JoinTheClub.RegistrationError.event()) { error.registrationErrorParams() }
        mutableState.value = UiState.Loading
        eventChannel.emit(Effect.Error(error))
    }

    public sealed class UiState {
        object Idle: UiState()
        object Dismissed: UiState()
        object Ready: UiState()
        object Loading: UiState()
    }

    public sealed class Effect {
        object Completed: Effect()
        object Ready : Effect()
        data class RequireEmailVerification(val email: String, val userId: String, val isFromRegistration: Boolean): Effect()
        data class Error(val error: Exception): Effect()

        /**
         * Each authentication state carries its AuthenticationType, so a saved state also records
         * whether it came from login or registration.
         */
        sealed class AuthenticationState(val authenticationType: AuthenticationType): Effect() {
            object LoginState: AuthenticationState(AuthenticationType.Login)
            data class Register(val country: RegistrationData): AuthenticationState(AuthenticationType.Registration)
        }
    }

    interface QuickRegistrationViewModelFactory {
        fun create(): QuickRegistrationViewModel
    }

    sealed class Action {
        data class Login(val credentials: Credentials): Action()
        data class Register(val credentials: Credentials, val registrationData: RegistrationData): Action()
        data class FromRequestCredentialsState(val credentials: Credentials, val state: Effect.AuthenticationState): Action()
    }
}

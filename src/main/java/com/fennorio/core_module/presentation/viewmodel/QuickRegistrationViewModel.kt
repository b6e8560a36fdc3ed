/*
 * Drives a quick sign-in or sign-up flow. Public methods set a UiState on a StateFlow and emit
 * one-off Effects on a SharedFlow, and the Auth0 outcome comes back through handleAuth0Event or
 * handleAuth0Error. Both login and registration end in handleLoginEvent, which either creates a
 * session and emits Completed or asks for email verification. Registration first collects the
 * register use case's flow: each Success continues into that login step, and each Failure goes to
 * handleRegistrationError. Apart from dismiss and handleAuth0Cancellation, the public methods run
 * in viewModelScope, so their work is cancelled when the ViewModel is cleared.
 */
package com.fennorio.core_module.presentation.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import analytics.AnalyticsTracker
import auth.Credentials
import com.fennorio.core_module.core.analytics.JoinTheClub
import com.fennorio.core_module.core.analytics.ParamKeys
import com.fennorio.core_module.core.analytics.SignIn
import com.fennorio.core_module.domain.auth0.Auth0Exception
import com.fennorio.core_module.domain.auth0.Auth0Holder
import com.fennorio.core_module.domain.auth0.Auth0JWTToken
import com.fennorio.core_module.domain.auth0.Auth0Util.AuthenticationType
import com.fennorio.core_module.domain.register.usecase.RegisterUseCase
import com.fennorio.core_module.domain.session.usecase.GetUserCountryUseCase
import params.paramsOf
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
     * With no replay and no buffer, emit suspends until every current subscriber has taken the
     * effect, and an effect emitted while nothing collects is lost rather than queued.
     */
    private val eventChannel = MutableSharedFlow<Effect>()
    val events: MutableSharedFlow<Effect> = eventChannel

    /**
     * Starts as Idle; being a StateFlow, a new collector receives only the latest state, and
     * setting an equal state again does not re-notify.
     */
    private val mutableState: MutableStateFlow<UiState> = MutableStateFlow(UiState.Idle)
    val state: Flow<UiState> = mutableState

    public fun dismiss() {
        mutableState.value = UiState.Dismissed
    }

    /**
     * Cancelling the Auth0 screen is treated exactly like a user dismissal.
     */
    public fun handleAuth0Cancellation() = dismiss()

    /**
     * Unlike register, login needs no prior lookup, so the LoginState effect is emitted at once
     * after the analytics event.
     */
    public fun login() {
        viewModelScope.launch {
            mutableState.value = UiState.Ready
            analyticsTracker.logEvent(JoinTheClub.AlreadyMember.eventName, null)
            eventChannel.emit(Effect.AuthenticationState.LoginState)
        }
    }

    public fun register() {
        viewModelScope.launch {
            // A null country emits Reset and leaves the state unchanged; otherwise the looked-up
            // value is carried inside the Register effect so it can come back later through
            // FromRequestCredentialsAction.
            val country = userCountryUseCase()
            if (country == null) {
                eventChannel.emit(Effect.Reset)
            } else {
                mutableState.value = UiState.Ready
                eventChannel.emit(Effect.AuthenticationState.Register(country))
            }
        }
    }

    public fun handleAuth0Event(
        eventData: Action,
        checkEmail: Boolean
    ) {
        viewModelScope.launch {
            // Ready is set before the action is routed, so observers react before login or
            // registration work starts.
            mutableState.value = UiState.Ready
            // Every branch ends in either handleLoginEvent or collectRegistration, and checkEmail
            // is passed on as the isRegistration flag of handleLoginEvent.
            when (eventData) {
                is Action.LoginAction -> {
                    analyticsTracker.logEvent(SignIn.PressSignInButton.eventName, null)
                    handleLoginEvent(eventData.credentials, checkEmail)
                }

                is Action.RegisterAction -> {
                    val (credentials, registrationData) = eventData
                    collectRegistration(credentials, registrationData, checkEmail)
                }

                is Action.FromRequestCredentialsAction -> {
                    // The AuthenticationState emitted earlier by login or register is echoed back
                    // here, which decides whether these credentials log in or register.
                    val (credentials, state) = eventData
                    when (state) {
                        is Effect.AuthenticationState.LoginState -> {
                            handleLoginEvent(credentials, checkEmail)
                        }

                        is Effect.AuthenticationState.Register -> {
                            collectRegistration(credentials, state.country, checkEmail)
                        }
                    }
                }
            }
        }
    }

    /**
     * Dismisses first, then either reports the auth failure or retries registration when metadata
     * is empty.
     */
    public fun handleAuth0Error(exception: Auth0Exception) {
        viewModelScope.launch {
            mutableState.value = UiState.Dismissed
            // EmptyMetadataException restarts registration by calling register, which launches its
            // own coroutine and repeats the country lookup.
            when (exception) {
                is Auth0Exception.AuthException -> handleRegistrationError(exception)
                is Auth0Exception.EmptyMetadataException -> register()
            }
        }
    }

    // Accounts that are neither social nor verified must confirm their email before a session is created.
    private suspend fun handleLoginEvent(credentials: Credentials, isRegistration: Boolean, country: String? = null) {
        // The state drops back to Idle even though handleAuth0Event has just set Ready, so
        // observers see Ready and then Idle.
        mutableState.value = UiState.Idle
        val jwtToken = Auth0JWTToken(credentials.idToken)
        if (jwtToken.isSocial || jwtToken.isEmailVerified) {
            sessionRepository.createSession(credentials.idToken, credentials.accessToken, isRegistration)
            credentials.refreshToken?.let { sessionRepository.saveRefreshToken(it) }
            // The country is saved only when the registration carried one, and only after the
            // session has been created.
            country?.let { sessionRepository.saveCountry(it) }
            eventChannel.emit(Effect.Completed)
        } else {
            // The token's email and subject are passed to the verification effect so the
            // verification step can identify the account without a session.
            val emailAddress = jwtToken.email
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
        // collect suspends until the use case's flow completes, so the launching coroutine stays
        // active for the whole registration.
        registerUseCase(registrationData, accessToken = credentials.accessToken).collect(
            collector = EventCollector(credentials, registrationData.country, checkEmail)
        )
    }

    /**
     * Holds the credentials, country and flag so each emitted Resource can be turned into a login
     * pass without new arguments.
     */
    private inner class EventCollector(
        private val credentials: Credentials,
        private val country: String?,
        private val checkEmail: Boolean
    ): FlowCollector<Resource<PriceResponse>> {
        /**
         * Every Success triggers a full handleLoginEvent pass, and any value that is neither
         * Failure nor Success does nothing.
         */
        override suspend fun emit(value: Resource<PriceResponse>) {
            when (value) {
                is Resource.Failure -> handleRegistrationError(value.error)
                is Resource.Success -> handleLoginEvent(credentials, checkEmail, country)
            }
        }
    }

    /**
     * Used both for failed registration results and for Auth0 AuthException errors, so both are
     * tracked as RegistrationError.
     */
    private suspend fun handleRegistrationError(error: Exception) {
        analyticsTracker.track(JoinTheClub.RegistrationError.eventName) { error.registrationErrorParams() }
        // After an error the state becomes Loading, and the ErrorEffect then carries the exception
        // itself.
        mutableState.value = UiState.Loading
        eventChannel.emit(Effect.ErrorEffect(error))
    }

    /**
     * Throwable.toString gives the class name followed by the message when there is one, so the
     * tracked error type contains both.
     */
    private fun Exception.registrationErrorParams() = paramsOf(ParamKeys.ErrorType.eventName, toString())

    /**
     * Screen-level state; every public flow moves between these four values and never stores data
     * in them.
     */
    public sealed class UiState {
        object Idle: UiState()
        object Dismissed: UiState()
        object Ready: UiState()
        object Loading: UiState()
    }

    /**
     * One-time events for the UI, delivered through events rather than kept in state.
     */
    public sealed class Effect {
        object Completed: Effect()
        object Reset : Effect()
        data class RequireEmailVerification(val email: String, val userId: String, val isFromRegistration: Boolean): Effect()
        data class ErrorEffect(val error: Exception): Effect()

        /**
         * Ties each authentication effect to the AuthenticationType that the Auth0 step must use.
         */
        sealed class AuthenticationState(val authenticationType: AuthenticationType): Effect() {
            object LoginState: AuthenticationState(AuthenticationType.Login)
            data class Register(val country: RegistrationData): AuthenticationState(AuthenticationType.Registration)
        }
    }

    /**
     * Builds the ViewModel with no arguments, so every dependency must come from the factory's own
     * implementation.
     */
    interface QuickRegistrationViewModelFactory {
        fun create(): QuickRegistrationViewModel
    }

    sealed class Action {
        data class LoginAction(val credentials: Credentials): Action()
        data class RegisterAction(val credentials: Credentials, val registrationData: RegistrationData): Action()
        /**
         * Carries the credentials together with the AuthenticationState that started the request,
         * so handleAuth0Event can route them without extra fields.
         */
        data class FromRequestCredentialsAction(val credentials: Credentials, val state: Effect.AuthenticationState): Action()
    }
}

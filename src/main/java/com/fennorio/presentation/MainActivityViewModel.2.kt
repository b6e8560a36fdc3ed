package com.fennorio.presentation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import auth.LogoutReason
import auth.SessionListener
import bottomnav.BottomNavigationProvider
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import session.SessionRepository

/**
 * Relays session changes from SessionRepository as one-shot NavigationEvents that the activity
 * collects from events.
 */
class MainActivityViewModel(
    private val sessionRepository: SessionRepository,
    private val bottomNavigationProvider: BottomNavigationProvider,
) : ViewModel(), SessionListener {

    /**
     * Created with no replay and no buffer, so emit suspends until a collector receives the event;
     * an event emitted while nothing collects waits in its launched coroutine.
     */
    private val pendingEvents = MutableSharedFlow<NavigationEvent>()
    val events = pendingEvents

    init {
        // Registered under the class name, which must match the key passed to unregisterListener
        // in onCleared.
        sessionRepository.registerListener(
            MainActivityViewModel::class.java.canonicalName ?: MainActivityViewModel::class.java.simpleName,
            this,
        )
    }

    private fun emitNavigationState(navigationState: NavigationEvent) {
        // Emission runs in viewModelScope, so listener callbacks never suspend and any event still
        // pending is cancelled when the ViewModel is cleared.
        viewModelScope.launch { pendingEvents.emit(navigationState) }
    }

    override fun onLoggedIn(accessToken: String, isFromRegistrationFlow: Boolean) {
        emitNavigationState(NavigationEvent.OnLoggedIn(accessToken, isFromRegistrationFlow))
    }

    override fun onAuthReasonReceived(reason: LogoutReason) {
        // Email verification and forgot password lead to their own screens; every other reason
        // counts as a logout, flagged as expired only for SessionExpired.
        when (reason) {
            is LogoutReason.VerifyEmailParams ->
                emitNavigationState(NavigationEvent.OnVerifyEmail(reason.email, reason.userId))
            is LogoutReason.ForgotPasswordParams -> emitNavigationState(NavigationEvent.Reset)
            else -> emitNavigationState(
                NavigationEvent.OnLoggedOut(sessionExpired = reason is LogoutReason.SessionExpired)
            )
        }
    }

    fun getBottomNavigationState() = bottomNavigationProvider.state()

    fun isLoggedIn() = sessionRepository.isLoggedIn()

    fun isVerificationPending() = sessionRepository.isVerificationPending()

    override fun onCleared() {
        super.onCleared()
        // Unregisters with the same key as init so the repository stops calling back into a
        // cleared ViewModel.
        sessionRepository.unregisterListener(
            MainActivityViewModel::class.java.canonicalName ?: MainActivityViewModel::class.java.simpleName,
            this,
        )
    }

    interface Factory {
        fun create(): MainActivityViewModel
    }

    sealed class NavigationEvent {
        data class OnLoggedIn(
            val accessToken: String,
            val isFromRegistrationFlow: Boolean,
        ) : NavigationEvent()

        data class OnLoggedOut(
            val sessionExpired: Boolean,
        ) : NavigationEvent()
        data class OnVerifyEmail(val email: String, val userID: String) : NavigationEvent()
        object Reset : NavigationEvent()
    }
}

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
     * isLoggedIn is true for OnLoggedIn and Reset, false for OnLoggedOut and OnVerifyEmail.
     */
    sealed class NavigationEvent(val isLoggedIn: Boolean) {
        data class OnLoggedIn(val fromRegistrationFlow: Boolean, val accessToken: String?) :
            NavigationEvent(true)

        data class OnLoggedOut(val sessionExpired: Boolean) :
            NavigationEvent(false)

        data class OnVerifyEmail(val email: String?, val userId: String?) :
            NavigationEvent(false)

        object Reset : NavigationEvent(true)
    }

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

    fun emitNavigationState(event: NavigationEvent) {
        // Launching lets callers emit without suspending. Pending emits are cancelled when the
        // view model is cleared.
        viewModelScope.launch {
            pendingEvents.emit(event)
        }
    }

    override fun onLogin(accessToken: String, isNewSession: Boolean) {
        emitNavigationState(NavigationEvent.OnLoggedIn(isNewSession, accessToken))
    }

    override fun onLogout(reason: LogoutReason) {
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
}

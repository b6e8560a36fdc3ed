package com.fennorio.presentation

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

class MainActivityViewModel : BaseViewModel() {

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
     * With no replay or buffer, an event emitted while nothing collects is dropped.
     */
    private val pendingEvents = MutableSharedFlow<NavigationEvent>()

    fun emitNavigationState(event: NavigationEvent) {
        // Launching lets callers emit without suspending. Pending emits are cancelled when the
        // view model is cleared.
        viewModelScope.launch {
            pendingEvents.emit(event)
        }
    }

}

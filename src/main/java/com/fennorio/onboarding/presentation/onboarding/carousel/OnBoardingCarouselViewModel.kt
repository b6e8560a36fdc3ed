/*
 * Counts down 4200 ms, then emits Tick on navigationEvents; the countdown starts on creation, and
 * the pager callback pauses or restarts it.
 */
package com.fennorio.onboarding.presentation.onboarding.carousel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@Suppress("TooManyFunctions")
class OnBoardingCarouselViewModel(
    private val ioDispatcher: CoroutineDispatcher,
    private val mainDispatcher: CoroutineDispatcher
) : ViewModel() {

    sealed class NavigationState {
        object Tick : NavigationState()
    }

    interface Factory {
        fun create(): OnBoardingCarouselViewModel
    }

    /**
     * Holds the pending countdown; restartScrollTimer cancels it before launching another.
     */
    private var scrollJob: Job? = null
    val navigationEvents = MutableSharedFlow<NavigationState>()

    init {
        scrollJob = viewModelScope.launch(ioDispatcher) {
            delay(4200)
            withContext(mainDispatcher) {
                // The emit runs in its own viewModelScope coroutine, not as a child of scrollJob,
                // so cancelling the timer after the delay has passed does not stop it; with no
                // replay or buffer, a Tick is dropped when nothing collects.
                viewModelScope.launch {
                    navigationEvents.emit(NavigationState.Tick)
                }
            }
        }
    }

    fun pauseScrollTimer() {
        scrollJob?.cancel()
    }

    fun restartScrollTimer() {
        scrollJob?.cancel()
        scrollJob = viewModelScope.launch(ioDispatcher) {
            delay(4200)
            withContext(mainDispatcher) {
                viewModelScope.launch {
                    navigationEvents.emit(NavigationState.Tick)
                }
            }
        }
    }

    override fun onCleared() {
        super.onCleared()

        scrollJob?.takeIf { it.isActive }?.cancel()
    }
}

package com.fennorio.onboarding.presentation.tutorial

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import tutorial.TutorialLoadingState

class TutorialLoadingViewModel(
    private val ioDispatcher: CoroutineDispatcher,
    private val mainDispatcher: CoroutineDispatcher
) : ViewModel() {

    private val _events = MutableSharedFlow<TutorialLoadingState>()
    val events: MutableSharedFlow<TutorialLoadingState> get() = _events
    var isDelayFinished = false
        get() = field
        private set

    init {
        emitLoading()
    }

    /**
     * Each state is emitted five seconds after it is scheduled, and it then schedules the next
     * one, so Loading, Idle and Finished follow at 5, 10 and 15 seconds.
     */
    private fun startDelay(state: TutorialLoadingState) {
        viewModelScope.launch(ioDispatcher) {
            delay(5_000L)
            withContext(mainDispatcher) {
                // The shared flow has no replay, so a state emitted while nobody is collecting is
                // lost.
                _events.emit(state)
            }
            when (state) {
                TutorialLoadingState.Loading -> emitIdle()
                TutorialLoadingState.Idle -> emitFinished()
                else -> Unit
            }
        }
    }

    private fun emitIdle() {
        startDelay(TutorialLoadingState.Idle)
    }

    /**
     * Calling this again starts a second chain that runs alongside any chain already in progress.
     */
    fun emitLoading() {
        startDelay(TutorialLoadingState.Loading)
    }

    private fun emitFinished() {
        startDelay(TutorialLoadingState.Finished).also {
            // This is set as soon as Finished is scheduled, five seconds before Finished is
            // emitted.
            isDelayFinished = true
        }
    }

    interface Factory {
        fun create(): TutorialLoadingViewModel
    }
}

/*
 * Drives the tutorial's timed loading sequence and hands each step to the view through a shared
 * flow. emitLoading starts a chain of 4000 ms waits; after each wait the state is emitted and the
 * next wait is scheduled. This gives Collect at about 4 s, ThirdLoading at 8 s and GoalCompleted
 * at 12 s, all inside viewModelScope, so the chain ends when the ViewModel is cleared.
 */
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

    // No delay is pending until the loading sequence has been started
    private var isDelayFinished = true

    fun isDelayFinished() = isDelayFinished

    /**
     * There is no replay buffer, so a state emitted while no view is collecting is never delivered
     * later.
     */
    private val events = MutableSharedFlow<TutorialLoadingState>()

    fun getEvents() = events

    private fun startDelay(state: TutorialLoadingState) {
        viewModelScope.launch(ioDispatcher) {
            delay(DELAY_FINAL)
            withContext(mainDispatcher) {
                emitNavigationState(state = state)
            }
            // Each loading page schedules the next one
            when (state) {
                is TutorialLoadingState.Collect -> emitThirdLoadingState()
                is TutorialLoadingState.ThirdLoading -> emitGoalCompletedState()
                else -> Unit
            }
        }
    }

    private fun emitNavigationState(state: TutorialLoadingState) = viewModelScope.launch {
        events.emit(state)
    }

    private fun emitThirdLoadingState() {
        startDelay(TutorialLoadingState.ThirdLoading)
    }

    private fun emitGoalCompletedState() {
        startDelay(TutorialLoadingState.GoalCompleted)
    }

    fun emitLoading() {
        isDelayFinished = false
        startDelay(TutorialLoadingState.Collect)
    }

    interface Factory {
        fun create(): TutorialLoadingViewModel
    }

    companion object {
        const val DELAY_BETWEEN = 350L
        const val DELAY_FINAL = 4000L
    }
}

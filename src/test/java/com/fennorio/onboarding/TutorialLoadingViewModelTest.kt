/*
 * Times the tutorial loading view model's events on Robolectric's paused main looper. Both
 * dispatchers given to it are Main, so its delays run on the looper's clock and advance only
 * through idleMainLooper. A collector in a test-owned scope records every state, and the scope is
 * cancelled after the test. The order checked is: no event for 3,999 ms after emitLoading, Collect
 * at 4,000 ms, then ThirdLoading and GoalCompleted within the next 8,000 ms.
 */
package com.fennorio.onboarding

import com.fennorio.onboarding.presentation.tutorial.TutorialLoadingViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import tutorial.TutorialLoadingState
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class TutorialLoadingViewModelTest {
    private val scope = CoroutineScope(Dispatchers.Main)

    @After
    fun tearDown() = scope.cancel()

    @Test
    fun goalRingStepsUpEveryFourSecondsOnceStarted() {
        val viewModel = TutorialLoadingViewModel(Dispatchers.Main, Dispatchers.Main)
        val states = mutableListOf<TutorialLoadingState>()
        scope.launch { viewModel.getEvents().collect { states.add(it) } }
        ShadowLooper.idleMainLooper()
        // Before emitLoading, isDelayFinished is true, and starting the load sets it to false.
        assertTrue(viewModel.isDelayFinished())

        viewModel.emitLoading()
        assertFalse(viewModel.isDelayFinished())
        // 3,999 ms is one short of the first step, so nothing has been emitted yet.
        ShadowLooper.idleMainLooper(3_999, TimeUnit.MILLISECONDS)
        assertEquals(emptyList<TutorialLoadingState>(), states)

        // The remaining 1 ms reaches 4,000 ms, and exactly one Collect is emitted.
        ShadowLooper.idleMainLooper(1, TimeUnit.MILLISECONDS)
        assertEquals(listOf(TutorialLoadingState.Collect), states)

        ShadowLooper.idleMainLooper(8_000, TimeUnit.MILLISECONDS)
        assertEquals(
            listOf(TutorialLoadingState.Collect, TutorialLoadingState.ThirdLoading, TutorialLoadingState.GoalCompleted),
            states
        )
    }
}

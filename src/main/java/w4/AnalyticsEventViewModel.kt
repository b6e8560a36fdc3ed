/*
 * Records which answer the user picked on the calculator's follow-up question, then emits a
 * one-off UI event: the offset option emits Started and the green tips option emits Dismissed.
 */
package w4

import E2.AnalyticsTracker
import androidx.lifecycle.ViewModel
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import androidx.lifecycle.viewModelScope
import com.fennorio.core_module.core.analytics.JoinTheClub
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

class AnalyticsEventViewModel @AssistedInject constructor(
    private val analytics: AnalyticsTracker
) : ViewModel() {

    @AssistedFactory
    interface ViewModelFactory {
        fun create(): AnalyticsEventViewModel
    }

    /**
     * Has no replay or buffer, so an event emitted while nothing collects is dropped and a later
     * collector never sees it.
     */
    private val events = MutableSharedFlow<UiEvent>()
    val eventFlow = events

    // The offset card starts the offset flow; the green tips card leaves it for the tips.
    fun onOffsetClick() = onOptionClick("offset", UiEvent.Started)

    fun onVellaTiaClick() = onOptionClick("green_tips", UiEvent.Dismissed)

    private fun onOptionClick(option: String, event: UiEvent) {
        analytics.trackEvent(JoinTheClub.CalculatorQuestionWhatCanIDoAboutIt.eventName) { mapOf("option" to option) }
        // Tracking is issued before the launch, so the analytics call happens even when the
        // emitted event is dropped.
        viewModelScope.launch { events.emit(event) }
    }

    sealed class UiEvent {
        object Started : UiEvent()
        object Dismissed : UiEvent()
    }
}

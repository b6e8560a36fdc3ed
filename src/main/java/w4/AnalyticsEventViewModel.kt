package w4

import E2.AnalyticsTracker
import androidx.lifecycle.ViewModel
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import kotlinx.coroutines.flow.MutableSharedFlow

/**
 * Holds a shared flow of UI events; the tracker is injected through the assisted factory.
 */
class AnalyticsEventViewModel @AssistedInject constructor(
    private val analytics: AnalyticsTracker
) : ViewModel() {

    @AssistedFactory
    interface ViewModelFactory {
        fun create(): AnalyticsEventViewModel
    }

    /**
     * With no replay, events emitted while nothing is collecting are not delivered.
     */
    private val events = MutableSharedFlow<UiEvent>()
    /**
     * Exposes the same mutable instance, so collectors can also emit.
     */
    val eventFlow = events

    sealed class UiEvent {
        object Started : UiEvent()
        object Dismissed : UiEvent()
    }
}

/*
 * Reports the two welcome popup choices, calculate footprint and explore app, to the analytics
 * tracker as named events with no parameters. The nested factory interface creates instances.
 */
package oblanor.ui

import analytics.AnalyticsTracker
import androidx.lifecycle.ViewModel
import com.fennorio.core_module.core.analytics.OblaNor

class OblaNorViewModel(
    private val analytics: AnalyticsTracker
) : ViewModel() {

    fun onCalculateFootprintClicked() {
        analytics.trackEvent(OblaNor.WelcomePopupCalculateFootprint.eventName, null)
    }

    fun onExploreAppClicked() {
        analytics.trackEvent(OblaNor.WelcomePopupExploreApp.eventName, null)
    }

    interface OblaNorViewModelFactory {
        fun create(): OblaNorViewModel
    }
}

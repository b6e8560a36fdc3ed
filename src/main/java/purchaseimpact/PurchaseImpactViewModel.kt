/*
 * Keeps the carousel's selected index as view model state that outlives the screen's views, and
 * sends a purchase-start event with the plan title to analytics.
 */
package purchaseimpact

import analytics.AnalyticsTracker
import analytics.createParam
import androidx.lifecycle.ViewModel
import com.fennorio.core_module.core.analytics.ParamKeys
import com.fennorio.core_module.core.analytics.TakeAction

// The purchase impact screen: the offset plan chosen in its carousel, and the start of its purchase.
class PurchaseImpactViewModel(
    private val analyticsTracker: AnalyticsTracker
) : ViewModel() {

    var selectedPosition: Int = 0

    fun trackPurchaseStart(planTitle: String?) {
        analyticsTracker.trackEvent(TakeAction.PurchaseStart.eventName) {
            // toString turns a null title into the text "null", so the parameter is always sent.
            createParam(ParamKeys.Name.eventName, planTitle.toString())
        }
    }

    interface Factory {
        fun create(): PurchaseImpactViewModel
    }
}

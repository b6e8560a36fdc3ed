/*
 * Records a purchase analytics event when the payment result view model is created with its
 * assisted Input. Only a successful payment that is not a subscription update is tracked: a
 * one-time payment logs SuccessfulOneTimePurchase, any other logs SuccessfulPurchase, and failures
 * or updates log nothing.
 */
package app.payment.result

import analytics.AnalyticsTracker
import androidx.lifecycle.ViewModel
import com.fennorio.core_module.core.analytics.TakeAction
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject

class PaymentResultViewModel @AssistedInject constructor(
    analytics: AnalyticsTracker,
    @Assisted input: Input
) : ViewModel() {

    init {
        if (input.isSuccessful && !input.isUpdateForSubscription) {
            if (input.oneTimePayment) {
                analytics.trackEvent(
                    eventName = TakeAction.SuccessfulOneTimePurchase.eventName,
                    params = null
                )
            } else {
                analytics.trackEvent(
                    eventName = TakeAction.SuccessfulPurchase.eventName,
                    params = null
                )
            }
        }
    }

    @AssistedFactory
    interface Factory {
        /**
         * Dagger supplies the tracker, while the caller passes Input when creating the model.
         */
        fun create(input: Input): PaymentResultViewModel
    }

    data class Input(
        val isSuccessful: Boolean,
        val oneTimePayment: Boolean,
        val isUpdateForSubscription: Boolean,
    )
}

// Stand-in for Stripe's payment-options screen (billing SDK): the type and the click handler that the app's click dispatcher calls; it is never started here.
package com.stripe.android.paymentsheet

import android.app.Activity
import android.view.View

class PaymentOptionsActivity : Activity() {
    companion object {
        @JvmStatic
        fun F(activity: PaymentOptionsActivity, view: View?) {
        }
    }
}

// Stand-in for Stripe's PaymentSheet (billing SDK): takes no payment and answers Canceled, unless a test sets nextResult.
package com.stripe.android.paymentsheet

import android.os.Handler
import android.os.Looper
import androidx.fragment.app.Fragment
import com.stripe.android.StripeNotice

class PaymentSheet(
    private val fragment: Fragment,
    private val callback: (PaymentSheetResult) -> Unit
) {
    /**
     * The configuration is ignored and no sheet is shown.
     */
    fun presentWithPaymentIntent(paymentIntentClientSecret: String, configuration: Configuration? = null) {
        present(paymentIntentClientSecret)
    }

    fun presentWithSetupIntent(setupIntentClientSecret: String, configuration: Configuration? = null) {
        present(setupIntentClientSecret)
    }

    // The sheet answers once the caller's code has returned, as the real sheet's activity result does.
    private fun present(clientSecret: String) {
        lastClientSecret = clientSecret
        val result = nextResult ?: PaymentSheetResult.Canceled
        nextResult = null
        // Completed posts the webhook first, blocking the caller until the post ends.
        if (result is PaymentSheetResult.Completed) StripeNotice.succeeded(clientSecret)
        Handler(Looper.getMainLooper()).post { callback(result) }
    }

    class Configuration(
        val merchantDisplayName: String,
        val googlePay: GooglePayConfiguration? = null,
        val allowsDelayedPaymentMethods: Boolean = false
    )

    class GooglePayConfiguration(
        val environment: Environment,
        val countryCode: String,
        val currencyCode: String? = null
    ) {
        enum class Environment { Production, Test }
    }

    companion object {
        /** Set only by a test: the answer to the next presented sheet; unset, the sheet answers Canceled. */
        @JvmStatic
        var nextResult: PaymentSheetResult? = null

        /** The client secret of the last presented intent, for tests. */
        @JvmStatic
        var lastClientSecret: String? = null
            private set
    }
}

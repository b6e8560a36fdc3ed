// Stand-in for Stripe's PaymentLauncher (billing SDK): confirms nothing and answers Canceled, unless a test sets nextResult.
package com.stripe.android.payments.paymentlauncher

import android.os.Handler
import android.os.Looper
import androidx.fragment.app.Fragment
import com.stripe.android.StripeNotice
import com.stripe.android.model.ConfirmSetupIntentParams

class PaymentLauncher private constructor(
    private val publishableKey: String,
    private val stripeAccountId: String?,
    private val callback: (PaymentResult) -> Unit
) {
    fun confirm(params: ConfirmSetupIntentParams) {
        lastConfirmed = params
        val result = nextResult ?: PaymentResult.Canceled
        nextResult = null
        // A Completed answer posts the webhook first, blocking this caller until the post ends;
        // the callback comes later on the main thread.
        if (result is PaymentResult.Completed) StripeNotice.succeeded(params.clientSecret)
        Handler(Looper.getMainLooper()).post { callback(result) }
    }

    companion object {
        /** Set only by a test: the answer to the next confirmation; unset, it answers Canceled. */
        @JvmStatic
        var nextResult: PaymentResult? = null

        /** The parameters of the last confirmation, for tests. */
        @JvmStatic
        var lastConfirmed: ConfirmSetupIntentParams? = null
            private set

        @JvmStatic
        fun create(
            fragment: Fragment,
            publishableKey: String,
            stripeAccountId: String?,
            callback: (PaymentResult) -> Unit
        ): PaymentLauncher = PaymentLauncher(publishableKey, stripeAccountId, callback)
    }
}

/*
 * Rebuilds the screen's arguments from a navigation bundle, reading one key per field.
 */
package payment

import android.os.Bundle
import androidx.navigation.NavArgs

// The buy-leaves screen's arguments, read from the keys that BuyLeaf writes.
data class PaymentFragmentArgs(
    val isSubscriptionActive: Boolean,
    val previousCoupon: String?,
    val oneTimeGoalAmount: Int,
    val recurringGoalAmount: Int,
    val isForUpdating: Boolean,
    val userId: String?,
    val logSubscription: Boolean
) : NavArgs {

    companion object {
        /**
         * A missing key falls back to Bundle's default: false for booleans, 0 for ints and null
         * for strings, so no argument is required. Each field reads exactly the key written beside
         * it, so renaming a key only where it is written quietly yields that default.
         */
        @JvmStatic
        fun fromBundle(bundle: Bundle): PaymentFragmentArgs = PaymentFragmentArgs(
            isSubscriptionActive = bundle.getBoolean("isForUpdatingSubscription"),
            previousCoupon = bundle.getString("prefilledAmount"),
            oneTimeGoalAmount = bundle.getInt("annualFootprint"),
            recurringGoalAmount = bundle.getInt("monthlyFootprint"),
            isForUpdating = bundle.getBoolean("isForOneTimeOnly"),
            userId = bundle.getString("subscriptionId"),
            logSubscription = bundle.getBoolean("isFromOnboarding")
        )
    }
}

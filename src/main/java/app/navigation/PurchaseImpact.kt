/*
 * Holds the navigation arguments for the purchase impact action. Both flags default to false and
 * go into the Bundle under their own names.
 */
package app.navigation

import android.os.Bundle
import b1.o_2

data class PurchaseImpact(
    val isForUpdateSubscription: Boolean = false,
    val isFromOnboarding: Boolean = false
) : o_2 {
    private val actionId: Int = R.id.action_gotoPurchaseImpact

    override fun a(): Int = actionId

    override fun b() = Bundle().apply {
        putBoolean("isForUpdateSubscription", isForUpdateSubscription)
        putBoolean("isFromOnboarding", isFromOnboarding)
    }
}

/*
 * Packs seven purchase-screen values into a Bundle for the global purchase-leaves action, and
 * NavigationActions.navigateToBuyLeaf builds it. Each value goes under a key spelled like its
 * property, and the destination must read it back with that exact key.
 */
package app.navigation

import android.os.Bundle
import androidx.navigation.NavDirections

internal data class BuyLeaf(
    private val annualFootprint: Int,
    private val subscriptionId: String?,
    private val monthlyFootprint: Int,
    private val isForUpdatingSubscription: Boolean,
    private val prefilledAmount: String?,
    private val isForOneTimeOnly: Boolean,
    private val isFromOnboarding: Boolean
) : NavDirections {
    override fun getActionId(): Int = R.id.action_global_purchase_leaves
    override fun getArguments(): Bundle
        = Bundle().apply {
            // Nullable strings such as subscriptionId and prefilledAmount are stored even when
            // null, so those keys are present in every Bundle this builds.
            putInt("annualFootprint", annualFootprint)
            putString("subscriptionId", subscriptionId)
            putInt("monthlyFootprint", monthlyFootprint)
            putBoolean("isForUpdatingSubscription", isForUpdatingSubscription)
            putString("prefilledAmount", prefilledAmount)
            putBoolean("isForOneTimeOnly", isForOneTimeOnly)
            putBoolean("isFromOnboarding", isFromOnboarding)
        }
}

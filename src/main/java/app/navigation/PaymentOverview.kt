/*
 * Holds the arguments for the payment overview navigation action. a() returns that action's fixed
 * id, and b() copies all fifteen properties into a new Bundle, each under a key equal to its
 * property name.
 */
package app.navigation

import android.os.Bundle
import b1.o_2

data class PaymentOverview(
    val subscriptionId: String?,
    val clientSecret: String?,
    val customerId: String? = null,
    val oldAmountOfLeafs: String?,
    val oldPrice: String?,
    val newAmountOfLeafs: String,
    val newPrice: String,
    val isOneTime: Boolean = false,
    val annualFootprint: Int,
    val monthlyFootprint: Int,
    val finalBalance: Int,
    val balanceAddition: Int,
    val selectedOffsetPlanId: String?,
    val shouldShowProjectContribution: Boolean,
    val isFromOnboarding: Boolean
) : o_2 {
    /**
     * This is a fixed resource id, so every instance leads to the same action whatever its field
     * values.
     */
    private val actionId = R.id.action_gotoPaymentOverview

    override fun a(): Int = actionId

    /**
     * Nullable strings such as customerId, which defaults to null, are still written. The receiver
     * then finds the key present with a null value. A fresh Bundle is built on each call.
     */
    override fun b() = Bundle().apply {
        putString("subscriptionId", subscriptionId)
        putString("clientSecret", clientSecret)
        putString("customerId", customerId)
        putString("oldAmountOfLeafs", oldAmountOfLeafs)
        putString("oldPrice", oldPrice)
        putString("newAmountOfLeafs", newAmountOfLeafs)
        putString("newPrice", newPrice)
        putBoolean("isOneTime", isOneTime)
        // Footprint and balance values go in as ints. Bundle.getInt returns 0 for a missing key,
        // so a misspelled key would read as a zero balance.
        putInt("annualFootprint", annualFootprint)
        putInt("monthlyFootprint", monthlyFootprint)
        putInt("finalBalance", finalBalance)
        putInt("balanceAddition", balanceAddition)
        putBoolean("shouldShowProjectContribution", shouldShowProjectContribution)
        putString("selectedOffsetPlanId", selectedOffsetPlanId)
        putBoolean("isFromOnboarding", isFromOnboarding)
    }
}

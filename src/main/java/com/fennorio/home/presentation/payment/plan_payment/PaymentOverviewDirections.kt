/*
 * Carries the arguments for the payment overview navigation action. The data class holds plan,
 * price, footprint and balance values. getArguments packs them into a Bundle under fixed string
 * keys, and getActionId names the action that the navigation component follows when this object is
 * passed to navigate.
 */
package com.fennorio.home.presentation.payment.plan_payment

import android.os.Bundle
import android.os.Parcelable
import com.fennorio.core_module.domain.payment.model.CalculationPriceResponseDomainModel
import com.fennorio.home.R
import androidx.navigation.NavDirections
import java.io.Serializable

/**
 * Nullable fields without defaults (subscriptionId, selectedOffsetPlanId, calculationResult) must
 * still be passed explicitly. Only clientSecret, customerId, the two old values and isOneTime can
 * be omitted.
 */
internal data class PaymentOverviewDirections(
    val subscriptionId: String?,
    val clientSecret: String? = null,
    val customerId: String? = null,
    val oldAmountOfLeafs: String? = null,
    val oldPrice: String? = null,
    val newAmountOfLeafs: String,
    val newPrice: String,
    val isOneTime: Boolean = false,
    val annualFootprint: Int,
    val monthlyFootprint: Int,
    val finalBalance: Int,
    val balanceAddition: Int,
    val selectedOffsetPlanId: String?,
    val isFromOnboarding: Boolean,
    val calculationResult: CalculationPriceResponseDomainModel?,
    val shouldShowProjectContribution: Boolean
) : NavDirections {

    /**
     * The navigation graph resolves this action id from the current destination.
     */
    override fun getActionId(): Int = R.id.action_gotoPaymentOverview

    @Suppress("UNCHECKED_CAST")
    override fun getArguments(): Bundle {
            val result = Bundle()
            result.putBoolean("isFromOnboarding", isFromOnboarding)
            // The check runs at runtime on the model class. If the class implements neither
            // Parcelable nor Serializable, calculation_result is left out of the Bundle entirely.
            // A null calculationResult is stored as a null entry under the key.
            if (Parcelable::class.java.isAssignableFrom(CalculationPriceResponseDomainModel::class.java)) {
                result.putParcelable("calculation_result", this.calculationResult as Parcelable?)
            } else if (Serializable::class.java.isAssignableFrom(CalculationPriceResponseDomainModel::class.java)) {
                result.putSerializable("calculation_result", this.calculationResult as Serializable?)
            }
            // The receiving side looks values up by these exact keys, so a key change must be made
            // on both sides.
            result.putString("subscriptionId", this.subscriptionId)
            result.putString("clientSecret", this.clientSecret)
            result.putString("customerId", this.customerId)
            result.putString("oldAmountOfLeafs", this.oldAmountOfLeafs)
            result.putString("oldPrice", this.oldPrice)
            result.putString("newAmountOfLeafs", this.newAmountOfLeafs)
            result.putString("newPrice", this.newPrice)
            result.putBoolean("isOneTime", this.isOneTime)
            result.putInt("annualFootprint", this.annualFootprint)
            result.putInt("monthlyFootprint", this.monthlyFootprint)
            result.putInt("finalBalance", this.finalBalance)
            result.putInt("balanceAddition", this.balanceAddition)
            result.putBoolean("shouldShowProjectContribution", this.shouldShowProjectContribution)
            result.putString("selectedOffsetPlanId", this.selectedOffsetPlanId)
            return result
    }

    /**
     * The label reads Overview rather than the class name, and every field, including clientSecret
     * and customerId, appears in the output.
     */
    override fun toString(): String =
        "Overview(subscriptionId=$subscriptionId, clientSecret=$clientSecret, customerId=$customerId, " +
            "oldAmountOfLeafs=$oldAmountOfLeafs, oldPrice=$oldPrice, newAmountOfLeafs=$newAmountOfLeafs, " +
            "newPrice=$newPrice, isOneTime=$isOneTime, annualFootprint=$annualFootprint, " +
            "monthlyFootprint=$monthlyFootprint, finalBalance=$finalBalance, balanceAddition=$balanceAddition, " +
            "selectedOffsetPlanId=$selectedOffsetPlanId, isFromOnboarding=$isFromOnboarding, " +
            "calculationResult=$calculationResult, shouldShowProjectContribution=$shouldShowProjectContribution)"
}

/*
 * Builds the NavDirections from plan checkout to the payment overview, handing every argument
 * unchanged to PaymentOverviewDirections.
 */
package com.fennorio.home.presentation.payment.plan_payment

import androidx.navigation.NavDirections
import com.fennorio.core_module.domain.payment.model.CalculationPriceResponseDomainModel

// The way on from plan checkout: the payment overview of the chosen plan.
object PlanPaymentFragmentDirections {

    /**
     * Arguments are passed by name, so their order here may differ from the constructor's. The
     * nullable calculationResult, subscriptionId and selectedOffsetPlanId are forwarded as null
     * when absent, while the leaf count and the price travel as strings.
     */
    fun actionPlanPaymentFragmentToPaymentOverviewFragment(
        annualFootprint: Int,
        monthlyFootprint: Int,
        finalBalance: Int,
        balanceAddition: Int,
        calculationResult: CalculationPriceResponseDomainModel?,
        subscriptionId: String?,
        newAmountOfLeafs: String,
        newPrice: String,
        selectedOffsetPlanId: String?,
        isFromOnboarding: Boolean,
        shouldShowProjectContribution: Boolean
    ): NavDirections = PaymentOverviewDirections(
        subscriptionId = subscriptionId,
        newAmountOfLeafs = newAmountOfLeafs,
        newPrice = newPrice,
        annualFootprint = annualFootprint,
        monthlyFootprint = monthlyFootprint,
        finalBalance = finalBalance,
        balanceAddition = balanceAddition,
        selectedOffsetPlanId = selectedOffsetPlanId,
        isFromOnboarding = isFromOnboarding,
        calculationResult = calculationResult,
        shouldShowProjectContribution = shouldShowProjectContribution
    )
}

/*
 * Builds the NavDirections for leaving the payment overview. Each function passes its arguments
 * on, by position and in declared order, to the direction object it returns.
 */
package com.fennorio.home.presentation.payment.payment_overview

import androidx.navigation.NavDirections
import java.math.BigDecimal

// The ways on from the payment overview: the payment result, or the onboarding purchase screen.
object PaymentOverviewFragmentDirections {

    /**
     * All seven values are Int or Boolean and go to Result by position, so a swapped pair still
     * compiles; callers must keep the order.
     */
    fun actionGlobalPaymentResult(
        isSuccessful: Boolean,
        annualFootprint: Int,
        monthlyFootprint: Int,
        finalBalance: Int,
        balanceAddition: Int,
        isOneTime: Boolean,
        isUpdatingSubscription: Boolean
    ): NavDirections = Result(
        isSuccessful, annualFootprint, monthlyFootprint, finalBalance, balanceAddition, isOneTime, isUpdatingSubscription
    )

    fun actionPaymentOverviewToOnboardingPayment(bonusMultiplier: BigDecimal, bonusAddition: Int): NavDirections =
        ActionPaymentOverviewFragmentToOnboardingPaymentFragment(bonusMultiplier, bonusAddition)
}

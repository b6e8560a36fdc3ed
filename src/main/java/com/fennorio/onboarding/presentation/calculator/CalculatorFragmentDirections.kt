/*
 * Builds the two routes out of the breakdown as ActionOnlyNavDirections, each holding just a
 * navigation action id from the onboarding R class.
 */
package com.fennorio.onboarding.presentation.calculator

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.fennorio.onboarding.R

/**
 * The breakdown's "What can I do about it": to the goal intro for a signed-in user, else to the
 * goal selector.
 */
internal object CalculatorFragmentDirections {
    fun actionCalculatorBreakdownFragmentToGoalOnboardingIntroFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_calculatorBreakdownFragment_to_goalOnboardingIntroFragment)

    /**
     * The route carries an empty argument Bundle, so the destination receives no arguments from
     * it.
     */
    fun actionCalculatorBreakdownFragmentTogoalSelectorFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_calculatorBreakdownFragment_to_goalSelectorFragment)
}

/*
 * Describes a navigation to the nextAction destination that carries the annual footprint text and
 * a registration flag as Bundle arguments.
 */
package com.fennorio.onboarding.presentation.tutorial

import android.os.Bundle
import androidx.navigation.NavDirections
import com.fennorio.onboarding.R

internal data class NextActionDirections(
    val annualFootprint: String,
    val isFromRegistration: Boolean
) : NavDirections {

    override fun getActionId(): Int = R.id.nextAction

    /**
     * Builds a new Bundle per call; the key strings must match the argument names the destination
     * expects.
     */
    override fun getArguments(): Bundle = Bundle().apply {
            putString("annualFootprint", annualFootprint)
            putBoolean("isFromRegistration", isFromRegistration)
        }

    override fun toString(): String =
        "Next(annualFootprint=$annualFootprint, isFromRegistration=$isFromRegistration)"
}

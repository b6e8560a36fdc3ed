/*
 * Describes a navigation to the nextAction destination that carries the annual footprint text and
 * a registration flag as its arguments.
 */
package com.fennorio.onboarding.presentation.tutorial

import android.os.Bundle
import androidx.navigation.NavDirections
import com.fennorio.onboarding.R

internal data class NextAction(
    val annualFootprint: String,
    val isFromRegistration: Boolean
) : NavDirections {

    override fun getActionId(): Int = R.id.nextAction

    /**
     * Builds a fresh Bundle on every call; the keys must match the names the destination reads.
     */
    override fun getArguments(): Bundle = Bundle().apply {
            putString("annualFootprint", annualFootprint)
            putBoolean("isFromRegistration", isFromRegistration)
        }

    override fun toString(): String =
        "Next(annualFootprint=$annualFootprint, isFromRegistration=$isFromRegistration)"
}

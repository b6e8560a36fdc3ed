/*
 * Describes the navigation from the payment overview to onboarding payment, carrying a multiplier
 * and a balance addition; getArguments packs both into a Bundle that the destination reads by key.
 */
package com.fennorio.home.presentation.payment.payment_overview

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.fennorio.home.R
import java.io.Serializable
import java.math.BigDecimal

internal data class ActionPaymentOverviewFragmentToOnboardingPaymentFragment(
    private val multiplier: BigDecimal,
    private val balanceAddition: Int
) : NavDirections {

    override fun getActionId(): Int = R.id.action_paymentOverviewFragment_to_onboardingPaymentFragment

    override fun getArguments(): Bundle {
            val result = Bundle()
            // BigDecimal is Serializable but not Parcelable, so the second branch runs and the
            // multiplier is stored with putSerializable under "multiplier".
            if (Parcelable::class.java.isAssignableFrom(BigDecimal::class.java)) {
                result.putParcelable("multiplier", this.multiplier as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(BigDecimal::class.java)) {
                result.putSerializable("multiplier", this.multiplier as Serializable)
            } else {
                throw UnsupportedOperationException(BigDecimal::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
            }
            // These keys must match the argument names the destination reads.
            result.putInt("balanceAddition", this.balanceAddition)
            return result
    }
}

/*
 * Navigation directions to the result destination, carrying the payment outcome, footprint figures
 * and balances as seven Bundle entries.
 */
package com.fennorio.home.presentation.payment.payment_overview

import android.os.Bundle
import androidx.navigation.NavDirections
import com.fennorio.home.R

internal data class Result(
    private val isSuccessful: Boolean,
    private val annualFootprint: Int,
    private val monthlyFootprint: Int,
    private val finalBalance: Int,
    private val balanceAddition: Int,
    private val isOneTime: Boolean,
    private val isForUpdateSubscription: Boolean
) : NavDirections {

    override fun getActionId(): Int = R.id.result

    /**
     * Builds a fresh Bundle on each call, storing every property under a key equal to its name,
     * three as booleans and four as ints; the receiving screen must read these same keys and
     * types.
     */
    override fun getArguments(): Bundle {
            val result = Bundle()
            result.putBoolean("isSuccessful", this.isSuccessful)
            result.putInt("annualFootprint", this.annualFootprint)
            result.putInt("monthlyFootprint", this.monthlyFootprint)
            result.putInt("finalBalance", this.finalBalance)
            result.putInt("balanceAddition", this.balanceAddition)
            result.putBoolean("isOneTime", this.isOneTime)
            result.putBoolean("isForUpdateSubscription", this.isForUpdateSubscription)
            return result
    }
}

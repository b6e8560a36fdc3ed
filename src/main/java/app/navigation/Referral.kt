/*
 * Holds the navigation arguments for the referral action, passing footprintPerYear as a String
 * under the same key.
 */
package app.navigation

import android.os.Bundle
import b1.o_2

data class Referral(
    val footprintPerYear: String
) : o_2 {
    private val actionId: Int = R.id.action_gotoReferral

    override fun a(): Int = actionId

    override fun b() = Bundle().apply {
        putString("footprintPerYear", footprintPerYear)
    }
}

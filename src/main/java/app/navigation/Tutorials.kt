/*
 * Holds the navigation arguments for the tutorials action: the annual footprint as a String and a
 * registration flag, each stored under its property name.
 */
package app.navigation

import android.os.Bundle
import b1.o_2

data class Tutorials(
    val annualFootprint: String,
    val isFromRegistration: Boolean
) : o_2 {
    private val actionId: Int = R.id.action_gotoTutorials

    override fun a(): Int = actionId

    override fun b() = Bundle().apply {
        putString("annualFootprint", annualFootprint)
        putBoolean("isFromRegistration", isFromRegistration)
    }
}

/*
 * Sends a referral code and a bonus amount to the referral screen under the keys code and
 * bonusAmount; both are non-null strings.
 */
package app.navigation

import android.os.Bundle
import androidx.navigation.NavDirections

internal data class NavigateToReferralPage(
    private val code: String,
    private val bonusAmount: String
) : NavDirections {
    override fun getActionId(): Int = R.id.action_global_referral
    override fun getArguments(): Bundle
        = Bundle().apply {
            putString("code", code)
            putString("bonusAmount", bonusAmount)
        }
}

/*
 * Navigation arguments for a referral screen, carrying a referral code and a bonus amount as
 * strings. fromBundle reads both values and throws IllegalArgumentException if either key is
 * absent or maps to null, so any instance it returns holds two non-null values.
 */
package referral.args

import android.os.Bundle

import androidx.navigation.NavArgs

data class ReferralFragmentArgs(
    val code: String,
    val bonusAmount: String,
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ReferralFragmentArgs {
            // Sets the bundle's class loader to this class's loader before any value is read.
            bundle.classLoader = ReferralFragmentArgs::class.java.classLoader
            val code: String = if (bundle.containsKey("code")) {
                bundle.getString("code")
                    ?: throw IllegalArgumentException("Argument \"code\" is marked as non-null but was passed a null value.")
            } else {
                throw IllegalArgumentException("Required argument \"code\" is missing and does not have an android:defaultValue")
            }
            // Runs only after code was read, so a bundle missing both keys reports code.
            val bonusAmount: String = if (bundle.containsKey("bonusAmount")) {
                bundle.getString("bonusAmount")
                    ?: throw IllegalArgumentException("Argument \"bonusAmount\" is marked as non-null but was passed a null value.")
            } else {
                throw IllegalArgumentException("Required argument \"bonusAmount\" is missing and does not have an android:defaultValue")
            }
            return ReferralFragmentArgs(code, bonusAmount)
        }
    }
}

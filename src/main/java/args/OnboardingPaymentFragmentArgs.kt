/*
 * Reads the onboarding payment arguments from a Bundle, giving defaults where keys are absent.
 */
package args

import android.os.Bundle
import androidx.navigation.NavArgs
import java.math.BigDecimal

// The onboarding purchase screen's arguments: the chosen plan's multiplier (sent as "multiplier")
// and the leaves that the purchase adds.
data class OnboardingPaymentFragmentArgs(
    val amount: BigDecimal,
    val balanceAddition: Int
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): OnboardingPaymentFragmentArgs {
            // Set before getSerializable so the BigDecimal is resolved with this class's loader.
            bundle.setClassLoader(OnboardingPaymentFragmentArgs::class.java.classLoader)
            // No multiplier reads as BigDecimal.ONE; no balanceAddition reads as 0, getInt's
            // default.
            return OnboardingPaymentFragmentArgs(
                bundle.getSerializable("multiplier") as BigDecimal? ?: BigDecimal.ONE,
                bundle.getInt("balanceAddition")
            )
        }
    }
}

/*
 * Rebuilds the payment overview navigation arguments from a Bundle, reading and checking each key
 * before it builds the data class. Most keys are required, and a missing one throws
 * IllegalArgumentException. A required nullable string may still hold a stored null. Only
 * newAmountOfLeafs and newPrice also reject a stored null. shouldShowProjectContribution and
 * isFromOnboarding fall back to false when absent, and calculation_result falls back to null.
 */
package app.payment.args

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs as NavigationArgs
import com.fennorio.core_module.domain.payment.model.CalculationPriceResponseDomainModel
import java.io.Serializable

/**
 * Each field is read from the Bundle key of the same name, except calculationResult, which comes
 * from calculation_result.
 */
data class PaymentOverviewFragmentArgs(
    val subscriptionId: String?,
    val clientSecret: String?,
    val customerId: String?,
    val oldAmountOfLeafs: String?,
    val oldPrice: String?,
    val newAmountOfLeafs: String,
    val newPrice: String,
    val isOneTime: Boolean,
    val annualFootprint: Int,
    val monthlyFootprint: Int,
    val finalBalance: Int,
    val balanceAddition: Int,
    val selectedOffsetPlanId: String?,
    val calculationResult: CalculationPriceResponseDomainModel?,
    val shouldShowProjectContribution: Boolean,
    val isFromOnboarding: Boolean
) : NavigationArgs {

    companion object {
        /**
         * Makes fromBundle a static method on the class for Java callers.
         */
        @JvmStatic
        fun fromBundle(bundle: Bundle): PaymentOverviewFragmentArgs {
            // Sets the class loader before any read so that custom Parcelable or Serializable
            // values, such as the calculation result, can be unparcelled.
            bundle.setClassLoader(PaymentOverviewFragmentArgs::class.java.classLoader)
            val calculationResult: CalculationPriceResponseDomainModel?
            if (bundle.containsKey("calculation_result")) {
                val isParcelable = Parcelable::class.java.isAssignableFrom(CalculationPriceResponseDomainModel::class.java)
                // The check tests the declared class, not the stored value, so every call gets the
                // same answer; if the class is neither Parcelable nor Serializable, any present
                // calculation_result key throws.
                if (isParcelable || Serializable::class.java.isAssignableFrom(CalculationPriceResponseDomainModel::class.java)) {
                    // A stored null gives null, and a value of another type makes the cast throw
                    // ClassCastException.
                    calculationResult = bundle.get("calculation_result") as CalculationPriceResponseDomainModel?
                } else {
                    throw UnsupportedOperationException(
                        CalculationPriceResponseDomainModel::class.java.name + " must implement Parcelable or Serializable or must be an Enum."
                    )
                }
            } else {
                calculationResult = null
            }

            // containsKey tells a missing key from one stored as null: a missing subscriptionId
            // throws, while a stored null is accepted because the field is nullable.
            val subscriptionId = if (!bundle.containsKey("subscriptionId")) {
                throw IllegalArgumentException("Required argument \"subscriptionId\" is missing and does not have an android:defaultValue")
            } else {
                bundle.getString("subscriptionId")
            }

            val clientSecret = if (!bundle.containsKey("clientSecret")) {
                throw IllegalArgumentException("Required argument \"clientSecret\" is missing and does not have an android:defaultValue")
            } else {
                bundle.getString("clientSecret")
            }

            val customerId = if (!bundle.containsKey("customerId")) {
                throw IllegalArgumentException("Required argument \"customerId\" is missing and does not have an android:defaultValue")
            } else {
                bundle.getString("customerId")
            }

            val oldAmountOfLeafs = if (!bundle.containsKey("oldAmountOfLeafs")) {
                throw IllegalArgumentException("Required argument \"oldAmountOfLeafs\" is missing and does not have an android:defaultValue")
            } else {
                bundle.getString("oldAmountOfLeafs")
            }

            val oldPrice = if (!bundle.containsKey("oldPrice")) {
                throw IllegalArgumentException("Required argument \"oldPrice\" is missing and does not have an android:defaultValue")
            } else {
                bundle.getString("oldPrice")
            }

            val newAmountOfLeafs = if (!bundle.containsKey("newAmountOfLeafs")) {
                throw IllegalArgumentException("Required argument \"newAmountOfLeafs\" is missing and does not have an android:defaultValue")
            } else {
                // Presence alone is not enough here, because the field is non-null. For example,
                // putString("newAmountOfLeafs", null) passes containsKey but throws on this line.
                bundle.getString("newAmountOfLeafs") ?: throw IllegalArgumentException("Argument \"newAmountOfLeafs\" is marked as non-null but was passed a null value.")
            }

            val newPrice = if (!bundle.containsKey("newPrice")) {
                throw IllegalArgumentException("Required argument \"newPrice\" is missing and does not have an android:defaultValue")
            } else {
                bundle.getString("newPrice") ?: throw IllegalArgumentException("Argument \"newPrice\" is marked as non-null but was passed a null value.")
            }

            val isOneTime = if (!bundle.containsKey("isOneTime")) {
                throw IllegalArgumentException("Required argument \"isOneTime\" is missing and does not have an android:defaultValue")
            } else {
                // getBoolean returns false for a value of another type, so only the key's presence
                // is checked, not its type.
                bundle.getBoolean("isOneTime")
            }

            val annualFootprint = if (!bundle.containsKey("annualFootprint")) {
                throw IllegalArgumentException("Required argument \"annualFootprint\" is missing and does not have an android:defaultValue")
            } else {
                // getInt likewise returns 0 for a value of another type, and none of the four Int
                // fields has a range check, so negatives pass through.
                bundle.getInt("annualFootprint")
            }

            val monthlyFootprint = if (!bundle.containsKey("monthlyFootprint")) {
                throw IllegalArgumentException("Required argument \"monthlyFootprint\" is missing and does not have an android:defaultValue")
            } else {
                bundle.getInt("monthlyFootprint")
            }

            val finalBalance = if (!bundle.containsKey("finalBalance")) {
                throw IllegalArgumentException("Required argument \"finalBalance\" is missing and does not have an android:defaultValue")
            } else {
                bundle.getInt("finalBalance")
            }

            val balanceAddition = if (!bundle.containsKey("balanceAddition")) {
                throw IllegalArgumentException("Required argument \"balanceAddition\" is missing and does not have an android:defaultValue")
            } else {
                bundle.getInt("balanceAddition")
            }

            // An optional flag: a missing key gives false instead of throwing.
            val shouldShowProjectContribution = if (!bundle.containsKey("shouldShowProjectContribution")) {
                false
            } else {
                bundle.getBoolean("shouldShowProjectContribution")
            }

            // The checks run top to bottom, so when several keys are missing, the exception names
            // the first one checked.
            val selectedOffsetPlanId = if (!bundle.containsKey("selectedOffsetPlanId")) {
                throw IllegalArgumentException("Required argument \"selectedOffsetPlanId\" is missing and does not have an android:defaultValue")
            } else {
                bundle.getString("selectedOffsetPlanId")
            }

            val isFromOnboarding = if (!bundle.containsKey("isFromOnboarding")) {
                false
            } else {
                bundle.getBoolean("isFromOnboarding")
            }

            // Named arguments tie each local to its field, so the read order above need not match
            // the constructor's parameter order.
            return PaymentOverviewFragmentArgs(
                subscriptionId = subscriptionId,
                clientSecret = clientSecret,
                customerId = customerId,
                oldAmountOfLeafs = oldAmountOfLeafs,
                oldPrice = oldPrice,
                newAmountOfLeafs = newAmountOfLeafs,
                newPrice = newPrice,
                isOneTime = isOneTime,
                annualFootprint = annualFootprint,
                monthlyFootprint = monthlyFootprint,
                finalBalance = finalBalance,
                balanceAddition = balanceAddition,
                selectedOffsetPlanId = selectedOffsetPlanId,
                calculationResult = calculationResult,
                shouldShowProjectContribution = shouldShowProjectContribution,
                isFromOnboarding = isFromOnboarding
            )
        }
    }
}

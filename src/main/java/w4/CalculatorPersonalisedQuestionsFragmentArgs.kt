/*
 * Rebuilds the personalised questions screen's arguments from a Bundle. The required keys are read
 * in the order country, currency, oldFootprintData. The first one that is missing or null throws
 * IllegalArgumentException naming it, and isForRecalculate falls back to false when absent. Unlike
 * the breakdown arguments, there is no new footprint here, only a currency string.
 */
package w4

import android.os.Bundle
import android.os.Parcelable
import com.fennorio.core_module.domain.calculator.model.CalculateFootprintResponseDomainModel
import com.fennorio.core_module.domain.calculator.model.FootprintByCountryDomainModel
import java.io.Serializable

/**
 * Currency is carried as a plain string, with no format check here.
 */
data class CalculatorPersonalisedQuestionsFragmentArgs(
    val country: FootprintByCountryDomainModel,
    val currency: String,
    val oldFootprintData: CalculateFootprintResponseDomainModel,
    val isForRecalculate: Boolean = false,
) : androidx.navigation.NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): CalculatorPersonalisedQuestionsFragmentArgs {
            // Must come before the reads below so that custom Parcelable values in the bundle
            // resolve through this class loader.
            bundle.classLoader = CalculatorPersonalisedQuestionsFragmentArgs::class.java.classLoader
            // If both country and currency are missing, the error names country, because checks
            // stop at the first failure.
            val country: FootprintByCountryDomainModel?
            if (bundle.containsKey("country")) {
                if (Parcelable::class.java.isAssignableFrom(FootprintByCountryDomainModel::class.java) ||
                    Serializable::class.java.isAssignableFrom(FootprintByCountryDomainModel::class.java)
                ) {
                    country = bundle.get("country") as FootprintByCountryDomainModel?
                } else {
                    throw UnsupportedOperationException(
                        FootprintByCountryDomainModel::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.",
                    )
                }
                if (country == null) {
                    throw IllegalArgumentException("Argument \"country\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"country\" is missing and does not have an android:defaultValue")
            }
            val currency: String?
            if (bundle.containsKey("currency")) {
                // getString yields null when the key holds a non-String value, so such a value is
                // reported as a null argument rather than as a type error.
                currency = bundle.getString("currency")
                // An empty string passes; only null is rejected.
                if (currency == null) {
                    throw IllegalArgumentException("Argument \"currency\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"currency\" is missing and does not have an android:defaultValue")
            }
            val oldFootprintData: CalculateFootprintResponseDomainModel?
            if (bundle.containsKey("oldFootprintData")) {
                if (Parcelable::class.java.isAssignableFrom(CalculateFootprintResponseDomainModel::class.java) ||
                    Serializable::class.java.isAssignableFrom(CalculateFootprintResponseDomainModel::class.java)
                ) {
                    // A stored value of the wrong type fails this cast with ClassCastException
                    // instead of reaching the null check below.
                    oldFootprintData =
                        bundle.get("oldFootprintData") as CalculateFootprintResponseDomainModel?
                } else {
                    throw UnsupportedOperationException(
                        CalculateFootprintResponseDomainModel::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.",
                    )
                }
                if (oldFootprintData == null) {
                    throw IllegalArgumentException("Argument \"oldFootprintData\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"oldFootprintData\" is missing and does not have an android:defaultValue")
            }
            return CalculatorPersonalisedQuestionsFragmentArgs(
                country,
                currency,
                oldFootprintData,
                if (bundle.containsKey("isForRecalculate")) bundle.getBoolean("isForRecalculate") else false,
            )
        }
    }
}

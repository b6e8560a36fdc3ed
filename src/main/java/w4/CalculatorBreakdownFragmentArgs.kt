/*
 * Rebuilds the breakdown screen's navigation arguments from a Bundle. fromBundle reads country,
 * newFootprintData and oldFootprintData in that order. Each must be present and non-null, or it
 * throws IllegalArgumentException naming the first key that fails. isForRecalculate is optional
 * and falls back to false. If a declared type is neither Parcelable nor Serializable, the read
 * throws UnsupportedOperationException.
 */
package w4

import android.os.Bundle
import android.os.Parcelable
import com.fennorio.core_module.domain.calculator.model.CalculateFootprintResponseDomainModel
import com.fennorio.core_module.domain.calculator.model.FootprintByCountryDomainModel
import java.io.Serializable

/**
 * Holds the four values the breakdown screen needs; building it directly skips every check that
 * fromBundle performs.
 */
data class CalculatorBreakdownFragmentArgs(
    val country: FootprintByCountryDomainModel,
    val newFootprintData: CalculateFootprintResponseDomainModel,
    val oldFootprintData: CalculateFootprintResponseDomainModel,
    val isForRecalculate: Boolean = false,
) : androidx.navigation.NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): CalculatorBreakdownFragmentArgs {
            // Set before any read so that app-defined Parcelable classes stored in the bundle can
            // be unmarshalled with this class loader.
            bundle.classLoader = CalculatorBreakdownFragmentArgs::class.java.classLoader
            val country: FootprintByCountryDomainModel?
            if (bundle.containsKey("country")) {
                // Checks the declared type rather than the stored value, so in a given build this
                // branch goes the same way on every call.
                if (Parcelable::class.java.isAssignableFrom(FootprintByCountryDomainModel::class.java) ||
                    Serializable::class.java.isAssignableFrom(FootprintByCountryDomainModel::class.java)
                ) {
                    // get returns an untyped value. A stored value of another type fails this cast
                    // with ClassCastException, while null passes the cast and is rejected below.
                    country = bundle.get("country") as FootprintByCountryDomainModel?
                } else {
                    throw UnsupportedOperationException(
                        FootprintByCountryDomainModel::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.",
                    )
                }
                // A key that is present but holds null gets its own message, separate from the
                // missing-key case.
                if (country == null) {
                    throw IllegalArgumentException("Argument \"country\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"country\" is missing and does not have an android:defaultValue")
            }
            // Read exactly like oldFootprintData below, with only the key differing; both must be
            // supplied even when isForRecalculate is false.
            val newFootprintData: CalculateFootprintResponseDomainModel?
            if (bundle.containsKey("newFootprintData")) {
                if (Parcelable::class.java.isAssignableFrom(CalculateFootprintResponseDomainModel::class.java) ||
                    Serializable::class.java.isAssignableFrom(CalculateFootprintResponseDomainModel::class.java)
                ) {
                    newFootprintData =
                        bundle.get("newFootprintData") as CalculateFootprintResponseDomainModel?
                } else {
                    throw UnsupportedOperationException(
                        CalculateFootprintResponseDomainModel::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.",
                    )
                }
                if (newFootprintData == null) {
                    throw IllegalArgumentException("Argument \"newFootprintData\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"newFootprintData\" is missing and does not have an android:defaultValue")
            }
            val oldFootprintData: CalculateFootprintResponseDomainModel?
            if (bundle.containsKey("oldFootprintData")) {
                if (Parcelable::class.java.isAssignableFrom(CalculateFootprintResponseDomainModel::class.java) ||
                    Serializable::class.java.isAssignableFrom(CalculateFootprintResponseDomainModel::class.java)
                ) {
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
            return CalculatorBreakdownFragmentArgs(
                country,
                newFootprintData,
                oldFootprintData,
                if (bundle.containsKey("isForRecalculate")) bundle.getBoolean("isForRecalculate") else false,
            )
        }
    }
}

/*
 * Rebuilds the unpersonalised breakdown arguments from a Bundle. Both keys, country and
 * globalFootprint, are required and must be non-null. A missing or null key throws
 * IllegalArgumentException, with country checked first. There is no optional argument and no
 * recalculate flag.
 */
package w4

import android.os.Bundle
import android.os.Parcelable
import com.fennorio.core_module.domain.calculator.model.FootprintByCountryDomainModel
import java.io.Serializable

/**
 * globalFootprint is kept as a string and is not parsed to a number.
 */
data class CalculatorUnpersonalisedBreakdownFragmentArgs(
    val country: FootprintByCountryDomainModel,
    val globalFootprint: String
) : androidx.navigation.NavArgs {

    companion object {

        @JvmStatic
        fun fromBundle(bundle: Bundle): CalculatorUnpersonalisedBreakdownFragmentArgs {
            // Assigned before any read so that Parcelable values in the bundle can be
            // unmarshalled.
            bundle.classLoader =
                CalculatorUnpersonalisedBreakdownFragmentArgs::class.java.classLoader
            val country: FootprintByCountryDomainModel?
            if (bundle.containsKey("country")) {
                // Throws UnsupportedOperationException only if the declared country type is
                // neither Parcelable nor Serializable; the stored value itself is not inspected.
                if (Parcelable::class.java.isAssignableFrom(FootprintByCountryDomainModel::class.java) ||
                    Serializable::class.java.isAssignableFrom(FootprintByCountryDomainModel::class.java)
                ) {
                    country = bundle.get("country") as FootprintByCountryDomainModel?
                } else {
                    throw UnsupportedOperationException(
                        FootprintByCountryDomainModel::class.java.name +
                                " must implement Parcelable or Serializable or must be an Enum."
                    )
                }
                if (country == null) {
                    throw IllegalArgumentException("Argument \"country\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"country\" is missing and does not have an android:defaultValue")
            }
            val globalFootprint: String?
            if (bundle.containsKey("globalFootprint")) {
                // getString returns null for a value of another type, so a number stored under
                // this key ends in the null-argument error.
                globalFootprint = bundle.getString("globalFootprint")
                if (globalFootprint == null) {
                    throw IllegalArgumentException("Argument \"globalFootprint\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"globalFootprint\" is missing and does not have an android:defaultValue")
            }
            return CalculatorUnpersonalisedBreakdownFragmentArgs(
                country,
                globalFootprint
            )
        }
    }
}

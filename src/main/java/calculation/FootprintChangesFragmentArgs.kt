/*
 * Holds the two footprint results that a destination receives through navigation, and rebuilds
 * them from a Bundle. fromBundle reads the old value and then the new one, and throws
 * IllegalArgumentException when a key is absent or holds null, so a caller gets both values or an
 * exception. Before each read, a check on the model class throws UnsupportedOperationException
 * when the class is neither Parcelable nor Serializable.
 */
package calculation

import android.os.Bundle
import android.os.Parcelable
import com.fennorio.core_module.domain.calculator.model.CalculateFootprintResponseDomainModel
import java.io.Serializable
import androidx.navigation.NavArgs

data class FootprintChangesFragmentArgs(
    val oldFootprintData: CalculateFootprintResponseDomainModel,
    val newFootprintData:CalculateFootprintResponseDomainModel
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): FootprintChangesFragmentArgs {
            // Sets the class loader before any read so that model objects stored in the bundle can
            // be unmarshalled.
            bundle.setClassLoader(FootprintChangesFragmentArgs::class.java.classLoader)
            val `__oldFootprintData` = if (bundle.containsKey("oldFootprintData")) {
                // The check looks only at the declared class, not at the stored value, so it gives
                // the same answer on every call.
                val `__oldFootprintData` = if (Parcelable::class.java.isAssignableFrom(
                        CalculateFootprintResponseDomainModel::class.java
                    )  || Serializable::class.java.isAssignableFrom(
                        CalculateFootprintResponseDomainModel::class.java
                    )
                ) {
                    // The cast is to a nullable type, so a key that is present but mapped to null
                    // reaches the elvis throw instead of a ClassCastException.
                    bundle.get("oldFootprintData") as CalculateFootprintResponseDomainModel?
                        ?: throw IllegalArgumentException("Argument \"oldFootprintData\" is marked as non-null but was passed a null value.")
                } else {
                    throw UnsupportedOperationException(
                        CalculateFootprintResponseDomainModel::class.java.name + " must implement Parcelable or Serializable or must be an Enum."
                    )
                }
                `__oldFootprintData`
            } else {
                throw IllegalArgumentException("Required argument \"oldFootprintData\" is missing and does not have an android:defaultValue")
            }
            val `__newFootprintData` = if (bundle.containsKey("newFootprintData")) {
                val `__newFootprintData` = if (Parcelable::class.java.isAssignableFrom(
                        CalculateFootprintResponseDomainModel::class.java
                    )  || Serializable::class.java.isAssignableFrom(
                        CalculateFootprintResponseDomainModel::class.java
                    )
                ) {
                    bundle.get("newFootprintData") as CalculateFootprintResponseDomainModel?
                        ?: throw IllegalArgumentException("Argument \"newFootprintData\" is marked as non-null but was passed a null value.")
                } else {
                    throw UnsupportedOperationException(
                        CalculateFootprintResponseDomainModel::class.java.name + " must implement Parcelable or Serializable or must be an Enum."
                    )
                }
                `__newFootprintData`
            } else {
                throw IllegalArgumentException("Required argument \"newFootprintData\" is missing and does not have an android:defaultValue")
            }
            // This is reached only when both keys were present and held non-null values.
            return FootprintChangesFragmentArgs(
                `__oldFootprintData`,
                `__newFootprintData`
            )
        }
    }
}

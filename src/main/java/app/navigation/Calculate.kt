/*
 * Builds the navigation direction to the footprint calculator, carrying a country model, a
 * currency string and the previous footprint result. For each domain model, getArguments chooses
 * at runtime between putParcelable and putSerializable by checking which interface the model class
 * implements. If a class implements neither, it throws UnsupportedOperationException, and that
 * happens when the Bundle is built rather than when this object is created.
 */
package app.navigation

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.fennorio.core_module.domain.calculator.model.CalculateFootprintResponseDomainModel
import com.fennorio.core_module.domain.calculator.model.FootprintByCountryDomainModel
import java.io.Serializable

internal data class Calculate(
    private val country: FootprintByCountryDomainModel,
    private val currency: String,
    private val oldFootprintData: CalculateFootprintResponseDomainModel,
    private val isForRecalculate: Boolean = true
) : NavDirections {
    override fun getActionId(): Int = R.id.action_global_footprint_calculator
    override fun getArguments(): Bundle
        = Bundle().apply {
            // Parcelable is tested first, so a model implementing both interfaces is stored as
            // Parcelable, and an enum model falls to the Serializable branch because Java enums
            // are Serializable.
            if (Parcelable::class.java.isAssignableFrom(FootprintByCountryDomainModel::class.java)) {
                putParcelable("country", country as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(FootprintByCountryDomainModel::class.java)) {
                putSerializable("country", country as Serializable)
            } else {
                throw UnsupportedOperationException(
                    FootprintByCountryDomainModel::class.java.name +
                        " must implement Parcelable or Serializable or must be an Enum."
                )
            }
            putString("currency", currency)
            if (Parcelable::class.java.isAssignableFrom(CalculateFootprintResponseDomainModel::class.java)) {
                putParcelable("oldFootprintData", oldFootprintData as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(CalculateFootprintResponseDomainModel::class.java)) {
                putSerializable("oldFootprintData", oldFootprintData as Serializable)
            } else {
                throw UnsupportedOperationException(
                    CalculateFootprintResponseDomainModel::class.java.name +
                        " must implement Parcelable or Serializable or must be an Enum."
                )
            }
            putBoolean("isForRecalculate", isForRecalculate)
        }
}

/*
 * Carries two footprint results, one from before a change and one from after, to the impact
 * summary screen. Each result is written with the same runtime choice: Parcelable if the model
 * class implements it, else Serializable, else an UnsupportedOperationException from getArguments.
 * Both properties share one class, so the two blocks always take the same branch.
 */
package app.navigation

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.fennorio.core_module.domain.calculator.model.CalculateFootprintResponseDomainModel
import java.io.Serializable

internal data class FootprintChanges(
        private val oldFootprintData: CalculateFootprintResponseDomainModel,
        private val newFootprintData: CalculateFootprintResponseDomainModel
): NavDirections {
    override fun getActionId(): Int = R.id.action_global_calculate_impact_summary
    override fun getArguments(): Bundle
        = Bundle().apply {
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
            // The casts here cannot fail because the branch condition has already proved that the
            // class implements the target interface.
            if (Parcelable::class.java.isAssignableFrom(CalculateFootprintResponseDomainModel::class.java)) {
                putParcelable("newFootprintData", newFootprintData as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(CalculateFootprintResponseDomainModel::class.java)) {
                putSerializable("newFootprintData", newFootprintData as Serializable)
            } else {
                throw UnsupportedOperationException(
                        CalculateFootprintResponseDomainModel::class.java.name +
                                " must implement Parcelable or Serializable or must be an Enum."
                )
            }
        }
}

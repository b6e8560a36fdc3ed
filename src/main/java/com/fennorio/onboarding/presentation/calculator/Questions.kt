/*
 * Describes the navigation action to the calculator questions screen and packs its four arguments
 * into a Bundle under fixed keys. Each domain model goes in as Parcelable if its class implements
 * that, otherwise as Serializable, and building the arguments throws UnsupportedOperationException
 * when neither applies. The recalculation flag defaults to false.
 */
package com.fennorio.onboarding.presentation.calculator

import android.os.Bundle
import android.os.Parcelable
import androidx.annotation.IdRes
import androidx.navigation.NavDirections
import com.fennorio.core_module.domain.calculator.model.CalculateFootprintResponseDomainModel
import com.fennorio.core_module.domain.calculator.model.FootprintByCountryDomainModel
import com.fennorio.onboarding.R
import java.io.Serializable

private data class Questions(
    private val country: FootprintByCountryDomainModel,
    private val currency: String,
    private val oldFootprintData: CalculateFootprintResponseDomainModel,
    private val isForRecalculate: Boolean = false,
) : NavDirections {
    @IdRes
    override fun getActionId(): Int = R.id.action_to_calculator_questions_fragment

    override fun getArguments(): Bundle {
            val result = Bundle()
            // The check is made on the declared class, not the instance, so every call takes the
            // same branch; Parcelable is tried first, so a class implementing both is stored as
            // Parcelable.
            if (Parcelable::class.java.isAssignableFrom(FootprintByCountryDomainModel::class.java)) {
                result.putParcelable("country", country as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(FootprintByCountryDomainModel::class.java)) {
                result.putSerializable("country", country as Serializable)
            } else {
                throw UnsupportedOperationException(
                    FootprintByCountryDomainModel::class.java.name +
                        " must implement Parcelable or Serializable or must be an Enum."
                )
            }
            result.putString("currency", currency)
            // Same rule as for the country: Parcelable first, then Serializable, otherwise throw
            // before the Bundle is returned.
            if (Parcelable::class.java.isAssignableFrom(CalculateFootprintResponseDomainModel::class.java)) {
                result.putParcelable("oldFootprintData", oldFootprintData as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(CalculateFootprintResponseDomainModel::class.java)) {
                result.putSerializable("oldFootprintData", oldFootprintData as Serializable)
            } else {
                throw UnsupportedOperationException(
                    CalculateFootprintResponseDomainModel::class.java.name +
                        " must implement Parcelable or Serializable or must be an Enum."
                )
            }
            // Written even when false, so the key is always present in the Bundle.
            result.putBoolean("isForRecalculate", isForRecalculate)
            return result
        }
}

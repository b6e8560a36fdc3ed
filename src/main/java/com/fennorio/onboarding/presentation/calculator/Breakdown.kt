/*
 * Describes a navigation target for the calculator breakdown screen, pairing a destination id with
 * a Bundle that carries a country, two footprint results and a recalculation flag. The Bundle is
 * built anew each time arguments is read. Each model is written as Parcelable if its class
 * implements Parcelable, and otherwise as Serializable. Reading arguments throws
 * UnsupportedOperationException if a model's class implements neither.
 */
package com.fennorio.onboarding.presentation.calculator

import android.os.Bundle
import android.os.Parcelable
import com.fennorio.core_module.domain.calculator.model.CalculateFootprintResponseDomainModel
import com.fennorio.core_module.domain.calculator.model.FootprintByCountryDomainModel
import java.io.Serializable
import navigation.NavigationDirection

internal data class Breakdown(
    val country: FootprintByCountryDomainModel,
    val newFootprintData: CalculateFootprintResponseDomainModel,
    val oldFootprintData: CalculateFootprintResponseDomainModel,
    val isForRecalculate: Boolean,
) : NavigationDirection {
    /**
     * Taken from the onboarding module's R class rather than the app's own R class.
     */
    override val actionId: Int = com.fennorio.onboarding.R.id.calculatorBreakdownFragment
    override val arguments: Bundle
        get() = Bundle().apply {
            // The check is on the declared class, not on the runtime object, so every read takes
            // the same branch; Parcelable wins when a class implements both interfaces.
            if (Parcelable::class.java.isAssignableFrom(FootprintByCountryDomainModel::class.java)) {
                putParcelable("country", country as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(FootprintByCountryDomainModel::class.java)) {
                putSerializable("country", country as Serializable)
            } else {
                throw UnsupportedOperationException("${
                    FootprintByCountryDomainModel::class.java.name
                } must implement Parcelable or Serializable or must be an Enum.")
            }
            // Both footprint results share one type, so this check and the one for
            // oldFootprintData always take the same branch.
            if (Parcelable::class.java.isAssignableFrom(CalculateFootprintResponseDomainModel::class.java)) {
                putParcelable("newFootprintData", newFootprintData as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(CalculateFootprintResponseDomainModel::class.java)) {
                putSerializable("newFootprintData", newFootprintData as Serializable)
            } else {
                throw UnsupportedOperationException("${
                    CalculateFootprintResponseDomainModel::class.java.name
                } must implement Parcelable or Serializable or must be an Enum.")
            }
            if (Parcelable::class.java.isAssignableFrom(CalculateFootprintResponseDomainModel::class.java)) {
                putParcelable("oldFootprintData", oldFootprintData as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(CalculateFootprintResponseDomainModel::class.java)) {
                putSerializable("oldFootprintData", oldFootprintData as Serializable)
            } else {
                throw UnsupportedOperationException("${
                    CalculateFootprintResponseDomainModel::class.java.name
                } must implement Parcelable or Serializable or must be an Enum.")
            }
            // Whoever reads this Bundle must use the same four keys: country, newFootprintData,
            // oldFootprintData and isForRecalculate.
            putBoolean("isForRecalculate", isForRecalculate)
        }
}

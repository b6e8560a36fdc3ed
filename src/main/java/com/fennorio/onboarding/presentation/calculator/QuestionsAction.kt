/*
 * Describes a navigation to the calculator questions destination, carrying a country, a currency
 * and a previous footprint result. getArguments writes these values, plus a recalculation flag,
 * into a new Bundle on each call. For each model class, it picks Parcelable or Serializable
 * storage by reflection. equals and hashCode compare all four values, so two actions built from
 * equal data are equal.
 */
package com.fennorio.onboarding.presentation.calculator

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.fennorio.core_module.domain.calculator.model.CalculateFootprintResponseDomainModel
import com.fennorio.core_module.domain.calculator.model.FootprintByCountryDomainModel
import java.io.Serializable

internal class QuestionsAction(
    private val oldFootprintData: CalculateFootprintResponseDomainModel,
    private val country: FootprintByCountryDomainModel,
    private val currency: String
) : NavDirections {
    /**
     * No constructor parameter sets this flag, so it is always false. It is still written to the
     * bundle and included in equality.
     */
    private val isForRecalculate: Boolean = false
    private val actionId: Int = com.fennorio.R.id.action_to_calculator_questions_fragment

    override fun getActionId(): Int = actionId

    override fun getArguments(): Bundle {
        val result = Bundle()
        // The check is on the declared class, not on the instance, so the same branch runs on
        // every call. Parcelable is preferred when a class implements both interfaces.
        if (Parcelable::class.java.isAssignableFrom(FootprintByCountryDomainModel::class.java)) {
            result.putParcelable("country", this.country as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(FootprintByCountryDomainModel::class.java)) {
            result.putSerializable("country", this.country as Serializable)
        } else {
            // Thrown before the bundle is returned, so a caller never gets a partly filled bundle.
            throw UnsupportedOperationException(FootprintByCountryDomainModel::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
        }

        // The bundle keys must match the argument names the destination reads back: country,
        // currency, oldFootprintData and isForRecalculate.
        result.putString("currency", this.currency)
        if (Parcelable::class.java.isAssignableFrom(CalculateFootprintResponseDomainModel::class.java)) {
            result.putParcelable(
                "oldFootprintData",
                this.oldFootprintData as Parcelable
            )
        } else if (Serializable::class.java.isAssignableFrom(CalculateFootprintResponseDomainModel::class.java)) {
            result.putSerializable(
                "oldFootprintData",
                this.oldFootprintData as Serializable
            )
        } else {
            throw UnsupportedOperationException(CalculateFootprintResponseDomainModel::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
        }

        result.putBoolean("isForRecalculate", this.isForRecalculate)
        return result
    }

    /**
     * Folds the four hashes in a fixed order, multiplying by 31 at each step. For example, with
     * country, currency and oldFootprintData hashes of 1, 2 and 3: 1*31+2=33, then 33*31+3=1026,
     * then 1026*31+0=31806.
     */
    override fun hashCode(): Int {
        var result = country.hashCode()
        result = result * 31 + currency.hashCode()
        result = result * 31 + oldFootprintData.hashCode()
        return result * 31 + if (isForRecalculate) 1 else 0
    }

    override fun toString(): String =
        "Questions(country=$country, currency=$currency, oldFootprintData=$oldFootprintData, isForRecalculate=$isForRecalculate)"

    /**
     * Compares the same four fields that hashCode uses, which keeps the two consistent for use in
     * sets and maps.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is QuestionsAction) {
            return false
        }
        if (country != other.country) {
            return false
        }
        if (currency != other.currency) {
            return false
        }
        if (oldFootprintData != other.oldFootprintData) {
            return false
        }
        return isForRecalculate == other.isForRecalculate
    }
}

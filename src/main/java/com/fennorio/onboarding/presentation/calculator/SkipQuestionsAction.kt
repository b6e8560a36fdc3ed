/*
 * Describes a navigation to the average-footprint destination, carrying a country and a global
 * footprint string. getArguments builds a fresh Bundle each time. It stores the country as
 * Parcelable or Serializable, chosen by reflection on its class, and throws
 * UnsupportedOperationException if the class is neither. Unlike QuestionsAction, there is no
 * recalculation flag.
 */
package com.fennorio.onboarding.presentation.calculator

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.fennorio.core_module.domain.calculator.model.FootprintByCountryDomainModel
import java.io.Serializable

internal class SkipQuestionsAction(
    private val country: FootprintByCountryDomainModel,
    private val globalFootprint: String
) : NavDirections {
    private val actionId: Int = com.fennorio.R.id.action_to_calculator_average_footprint

    override fun getActionId(): Int = actionId

    override fun getArguments(): Bundle {
        val result = Bundle()
        // The decision depends only on FootprintByCountryDomainModel's declared interfaces, so
        // every call takes the same branch.
        if (Parcelable::class.java.isAssignableFrom(FootprintByCountryDomainModel::class.java)) {
            result.putParcelable("country", this.country as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(FootprintByCountryDomainModel::class.java)) {
            result.putSerializable("country", this.country as Serializable)
        } else {
            throw UnsupportedOperationException(FootprintByCountryDomainModel::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
        }

        // Stored under globalFootprint as a plain string; no parsing or validation happens here.
        result.putString("globalFootprint", this.globalFootprint)
        return result
    }

    override fun toString(): String =
        "SkipQuestions(country=$country, globalFootprint=$globalFootprint)"

    /**
     * Equality covers exactly the two fields that hashCode combines.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is SkipQuestionsAction) {
            return false
        }
        if (country != other.country) {
            return false
        }
        if (globalFootprint != other.globalFootprint) {
            return false
        }
        return true
    }

    /**
     * Computes country hash times 31 plus the globalFootprint hash. For example, hashes of 2 and 5
     * give 2*31+5=67.
     */
    override fun hashCode(): Int = globalFootprint.hashCode() + country.hashCode() * 31
}

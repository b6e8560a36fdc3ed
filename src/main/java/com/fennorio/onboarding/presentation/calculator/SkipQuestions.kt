/*
 * Describes the navigation action that skips the questions and goes straight to the
 * average-footprint screen, carrying the country model and a global-footprint text. The country is
 * put in the Bundle as Parcelable or Serializable, whichever its class implements, with Parcelable
 * checked first; if it implements neither, building the arguments throws.
 */
package com.fennorio.onboarding.presentation.calculator

import android.os.Bundle
import android.os.Parcelable
import androidx.annotation.IdRes
import androidx.navigation.NavDirections
import com.fennorio.core_module.domain.calculator.model.FootprintByCountryDomainModel
import com.fennorio.onboarding.R
import java.io.Serializable

private data class SkipQuestions(
    private val country: FootprintByCountryDomainModel,
    private val globalFootprint: String,
) : NavDirections {
    @IdRes
    override fun getActionId(): Int = R.id.action_to_calculator_average_footprint

    override fun getArguments(): Bundle {
            val result = Bundle()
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
            // The footprint travels as a String, not a number, under the key globalFootprint.
            result.putString("globalFootprint", globalFootprint)
            return result
        }
}

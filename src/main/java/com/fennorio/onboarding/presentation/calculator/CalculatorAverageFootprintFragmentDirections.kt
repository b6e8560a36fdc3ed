/*
 * Factory functions that wrap the average screen's two navigation routes as NavDirections, each
 * carrying its arguments inside an action object.
 */
package com.fennorio.onboarding.presentation.calculator

import androidx.navigation.NavDirections
import com.fennorio.core_module.domain.calculator.model.CalculateFootprintResponseDomainModel
import com.fennorio.core_module.domain.calculator.model.FootprintByCountryDomainModel

/**
 * The two ways on from the average footprint screen: to the questions, or past them to the
 * average breakdown.
 */
internal object CalculatorAverageFootprintFragmentDirections {
    /**
     * oldFootprintData, country and currency go into QuestionsAction in that order; the skip route
     * needs only the country and the global footprint string.
     */
    fun actionToQuestions(
        oldFootprintData: CalculateFootprintResponseDomainModel,
        country: FootprintByCountryDomainModel,
        currency: String
    ): NavDirections = QuestionsAction(oldFootprintData, country, currency)

    fun actionToSkipQuestions(
        country: FootprintByCountryDomainModel,
        globalFootprint: String
    ): NavDirections = SkipQuestionsAction(country, globalFootprint)
}

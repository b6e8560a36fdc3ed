/*
 * The average country picker's route onward: it builds the same SkipQuestionsAction, with the same
 * country and global footprint, that actionToSkipQuestions builds for the average footprint
 * screen.
 */
package com.fennorio.onboarding.presentation.calculator

import androidx.navigation.NavDirections
import com.fennorio.core_module.domain.calculator.model.FootprintByCountryDomainModel

/**
 * The average country picker's way on: past the questions to the average breakdown, as the average
 * screen's "Compare average" goes.
 */
internal object CalculatorAverageDirections {
    fun toCalculatorResultAvergae(country: FootprintByCountryDomainModel, globalFootprint: String): NavDirections =
        SkipQuestionsAction(country, globalFootprint)
}

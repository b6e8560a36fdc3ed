/*
 * Looks up the cached breakdown entry for the user's country in the view model's coroutine scope,
 * then emits one navigation event: either the questions can start or a country must be chosen
 * first.
 */
package com.fennorio.onboarding.presentation.calculator

import androidx.lifecycle.viewModelScope
import com.fennorio.onboarding.presentation.calculator.CalculatorAverageFootprintViewModel.CalculatorNavigationEvent
import java.math.BigDecimal
import kotlinx.coroutines.launch

internal fun CalculatorAverageFootprintViewModel.getQuestions(highlightEnabled: Boolean) {
    viewModelScope.launch {
        // The user's country is looked up again for every entry until one matches
        val item = breakdownData?.footprintByCountries?.find {
            it.countryCode == userCountryUseCase()?.countryCode
        }
        // A null breakdown, an empty country list or no matching code all lead to country
        // selection; on success, a missing global footprint falls back to zero.
        if (item == null) eventsFlow.emit(CalculatorNavigationEvent.RequireCountrySelection(highlightEnabled))
        else eventsFlow.emit(
            CalculatorNavigationEvent.Success(
                highlightEnabled,
                breakdownData?.globalFootprint ?: BigDecimal.ZERO,
                item
            )
        )
    }
}

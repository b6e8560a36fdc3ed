/*
 * Reloads the per-country footprint averages and copies each emitted result into the UI state and
 * into the cached breakdown that getQuestions reads. The state is reset to Idle first, then each
 * Success or Failure from the flow overwrites both.
 */
package com.fennorio.onboarding.presentation.calculator

import androidx.lifecycle.viewModelScope
import com.fennorio.onboarding.presentation.calculator.CalculatorAverageFootprintViewModel.CalculatorAverageFootprintUiState
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import resource.Resource

internal fun CalculatorAverageFootprintViewModel.refreshFootprintData() {
    viewModelScope.launch {
        mutableUiState.value = CalculatorAverageFootprintUiState.Idle
        footprintAverageByCountryUseCase.getFootprintAverageByCountry().collect {
            when (it) {
                is Resource.Failure -> {
                    // Clearing the cache on failure makes a later getQuestions call ask for
                    // country selection instead of using stale data.
                    breakdownData = null
                    mutableUiState.value = CalculatorAverageFootprintUiState.Error(it.error)
                }

                is Resource.Success -> {
                    breakdownData = it.data
                    mutableUiState.value = CalculatorAverageFootprintUiState.Success(
                        it.data.globalFootprint,
                        letsCompareForSizeUiModelMapper.getCompareModels()
                    )
                }
            }
        }
    }
}

package com.fennorio.onboarding.presentation.calculator

import androidx.lifecycle.viewModelScope
import com.fennorio.onboarding.presentation.calculator.CalculatorAverageFootprintViewModel.CalculatorAverageFootprintUiState
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import resource.Resource

internal fun CalculatorAverageFootprintViewModel.refreshFootprintData() {
    viewModelScope.launch {
        // Reset to Idle before collecting so a previous Error or Success is not shown while the
        // new request runs.
        _uiState.value = CalculatorAverageFootprintUiState.Idle
        footprintAverageByCountryUseCase.execute().collect {
            when (it) {
                is Resource.Failure -> {
                    // Cleared on failure so getQuestions cannot navigate with stale data from an
                    // earlier success.
                    footprintResult = null
                    _uiState.value = CalculatorAverageFootprintUiState.Error(it.error)
                }

                is Resource.Success -> {
                    // Cached for getQuestions, which reads the per-country entries from here after
                    // loading.
                    footprintResult = it.data
                    _uiState.value = CalculatorAverageFootprintUiState.Success(
                        it.data.globalFootprint,
                        letsCompareForSizeUiModelMapper.map()
                    )
                }
            }
        }
    }
}

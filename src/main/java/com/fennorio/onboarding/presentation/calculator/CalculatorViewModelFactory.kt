/*
 * Builds the average-footprint view model by asking the component returned by w0() for a fresh
 * instance.
 */
package com.fennorio.onboarding.presentation.calculator

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

@Suppress("UNCHECKED_CAST")
class CalculatorViewModelFactory : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // modelClass is not consulted; whatever create() returns is handed back as T.
        return com.google.firebase.a_2.w0().calculatorAverageFootprintViewModel().create() as T
    }
}

/*
 * Supplies a ViewModel to ViewModelProvider by building it with
 * calculatorAverageFootprintViewModel().create().
 */
package com.fennorio.onboarding.presentation.calculator

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class CalculatorScreenViewModelFactory() : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // modelClass is never read, so every request gets the same kind of object, cast to T.
        return com.google.firebase.a_2.w0()
            .calculatorAverageFootprintViewModel()
            .create() as T
    }
}

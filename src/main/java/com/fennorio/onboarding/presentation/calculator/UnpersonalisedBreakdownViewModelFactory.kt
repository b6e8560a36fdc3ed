/*
 * Builds the breakdown screen's ViewModel through calculatorQuestionsViewModelFactory().create(),
 * passing in the country from the fragment's navigation arguments.
 */
package com.fennorio.onboarding.presentation.calculator

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class UnpersonalisedBreakdownViewModelFactory(
    private val fragment: CalculatorUnpersonalisedBreakdownFragment
) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // The arguments are read when the ViewModel is created, and requireArguments throws
        // IllegalStateException if the fragment has none. modelClass is ignored.
        return com.google.firebase.a_2.w0()
            .calculatorQuestionsViewModelFactory()
            .create(w4.CalculatorUnpersonalisedBreakdownFragmentArgs.fromBundle(fragment.requireArguments()).country) as T
    }
}

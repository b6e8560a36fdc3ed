/*
 * Builds the breakdown screen's view model from the country stored in the fragment's arguments,
 * ignoring modelClass and unchecked-casting the result to T; requireArguments throws if the
 * fragment has none.
 */
package com.fennorio.onboarding.presentation.calculator

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

internal class BreakdownViewModelFactory(
    private val fragment: CalculatorBreakdownFragment,
) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(
        modelClass: Class<T>
    ): T = com.google.firebase.a_2.w0().calculatorQuestionsViewModelFactory()
        .create(w4.CalculatorBreakdownFragmentArgs.fromBundle(fragment.requireArguments()).country) as T
}

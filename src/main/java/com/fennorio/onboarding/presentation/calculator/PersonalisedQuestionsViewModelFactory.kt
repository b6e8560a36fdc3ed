/*
 * Creates the personalised questions screen's view model from the country in the fragment's
 * arguments, ignoring modelClass and casting the result to T; requireArguments throws if the
 * fragment has no arguments.
 */
package com.fennorio.onboarding.presentation.calculator

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

internal class PersonalisedQuestionsViewModelFactory(
    private val fragment: CalculatorPersonalisedQuestionsFragment
) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(
        modelClass: Class<T>
    ): T = com.google.firebase.a_2.w0().calculatorQuestionsViewModelFactory()
        .create(w4.CalculatorPersonalisedQuestionsFragmentArgs.fromBundle(fragment.requireArguments()).country) as T
}

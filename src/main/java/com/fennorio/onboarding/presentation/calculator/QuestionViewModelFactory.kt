/*
 * Creates the question screen's view model from the country stored under COUNTRY_ARG, and throws
 * NullPointerException if that entry is missing.
 */
package com.fennorio.onboarding.presentation.calculator

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

internal class QuestionViewModelFactory(
    private val fragment: CalculatorQuestionFragment
) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(
        modelClass: Class<T>
    ): T = com.google.firebase.a_2.w0().calculatorQuestionsViewModelFactory()
        .create(fragment.requireArguments().getParcelable("COUNTRY_ARG")!!) as T
}

/*
 * Keeps the goal title, background image and page indicator in step with the breakdown carousel as
 * its page changes.
 */
package com.fennorio.onboarding.presentation.calculator

import ui.binding.CalculatorBreakdownBinding
import app.footprint.HeaderItem
import carousel.CarouselPageListener
import com.fennorio.core_module.presentation.util.extension.loadImage

class GoalPageChangeListener internal constructor(private val breakdownCards: CalculatorQuestionsViewModel.CalculatorUiState.Success, private val binding: CalculatorBreakdownBinding) :
    CarouselPageListener {
    override fun onPageChanged(index: Int) {
        // Wraps the carousel index onto the metaphor list: with 3 items, index 7 gives 1. An empty
        // list makes this throw ArithmeticException.
        val correctIndex: Int = index % breakdownCards.metaphor.size
        val headerItem = breakdownCards.metaphor[correctIndex] as HeaderItem
        binding.goalTitle.setText(headerItem.headerTitle)
        binding.goalBackground.loadImage(headerItem.background) { setPlaceholder(com.fennorio.R.drawable.metaphor_placeholder) }
        binding.goalIndicator.onPageSelected(correctIndex)
    }
}

package com.fennorio.onboarding.presentation.calculator

import carousel.CarouselPageListener
import ui.binding.WhereYouStandBinding
import app.footprint.HeaderItem
import com.fennorio.core_module.presentation.util.extension.loadImage

/**
 * A [CarouselPageListener] that updates a page's header text, background
 * and indicator according to the selected page.
 *
 * @param carouselData Contains all the data for the carousel pages. Used to get the data of the
 * selected page.
 * @param binding Reference to the page's binding. Used to update the page's info.
 */
class GoalCarouselPageListener internal constructor(
    private val carouselData: CalculatorQuestionsViewModel.CalculatorUiState.Success,
    private val binding: WhereYouStandBinding
) : CarouselPageListener {

    /**
     * The position is wrapped by the metaphor count, so a looping carousel can report positions
     * past the end: with 3 items, position 7 maps to 1.
     */
    override fun onPageSelected(position: Int) {
        // Throws ArithmeticException if metaphor is empty.
        val targetPosition = position % carouselData.metaphor.size
        // The cast throws if the item is not a HeaderItem.
        val headerData = carouselData.metaphor[targetPosition] as HeaderItem

        binding.title.text = headerData.headerTitle
        binding.goalBackground.loadImage(headerData.background) { setPlaceholder(com.fennorio.R.drawable.metaphor_placeholder) }
        binding.indicator.onPageSelected(targetPosition)
    }
}

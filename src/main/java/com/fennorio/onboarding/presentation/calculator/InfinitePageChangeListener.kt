package com.fennorio.onboarding.presentation.calculator

import carousel.CarouselPageListener
import ui.binding.CalculatorAverageFootprintFragmentBinding

class InfinitePageChangeListener internal constructor(
    private val binding: CalculatorAverageFootprintFragmentBinding,
    private val adapter: CalculatorAverageFootprintViewModel.CalculatorAverageFootprintUiState.Success,
) : CarouselPageListener {
    /**
     * The carousel reports an unbounded position; the modulo maps it onto the real card list, e.g.
     * position 7 with 3 cards selects card 1. An empty card list makes the modulo throw.
     */
    override fun onPageChanged(position: Int) {
        val adapterCardsSize = adapter.letsCompareForSizeCards.size
        binding.pager.onPageSelected(position % adapterCardsSize)
    }
}

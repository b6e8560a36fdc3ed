/*
 * Keeps the page indicator in step with a carousel whose positions keep growing, folding each
 * position back into the range of the compare cards.
 */
package com.fennorio.onboarding.presentation.calculator

import carousel.CarouselPageListener
import app.binding.BannerPagerBinding

class InfinitePageChangeListener internal constructor(
    private val binding: BannerPagerBinding,
    private val adapter: CalculatorAverageFootprintViewModel.CalculatorAverageFootprintUiState.Success,
) : CarouselPageListener {
    override fun onPageChanged(position: Int) {
        val adapterCardsSize = adapter.letsCompareForSizeCards.size
        // For 3 cards, position 7 selects indicator 1; the card list must be non-empty, since the
        // modulo divides by its size.
        binding.pageIndicator.onPageSelected(position % adapterCardsSize)
    }
}

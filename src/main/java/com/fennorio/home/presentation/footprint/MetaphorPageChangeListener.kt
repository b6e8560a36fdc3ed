/*
 * Keeps the header label, background image and page indicator in step with a carousel of
 * metaphors. Each page change maps the position to one metaphor and redraws those three views from
 * it.
 */
package com.fennorio.home.presentation.footprint

import app.binding.FootprintBinding
import app.carousel.CarouselPageListener
import com.fennorio.core_module.presentation.util.extension.loadImage
import com.fennorio.home.R

class MetaphorPageChangeListener internal constructor(
    private val metaphors: TakeActionBreakdownBottomSheetViewModel.TakeActionPersonaliseFootprintNavigationState.Success,
    private val binding: FootprintBinding
) : CarouselPageListener {

    override fun onPageChanged(position: Int) {
        // The modulo lets positions run past the list size, so position 7 over 3 metaphors picks
        // index 1. An empty list throws an ArithmeticException here.
        val index = position % metaphors.metaphors.size
        val value = metaphors.metaphors[index]
        binding.label.text = value.headerTitle
        binding.goalBackground.loadImage(value.background) { setPlaceholder(R.drawable.ic_image_avatar_dummy) }
        binding.indicatorView.onPageSelected(index)
    }
}

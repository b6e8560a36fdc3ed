/*
 * Keeps the offset plan carousel's adapter selection and its page indicator in step with the
 * selected page.
 */
package com.fennorio.home.presentation.takeaction

import app.binding.LoadingLayoutBinding
import com.fennorio.core_module.presentation.carousel.CarouselPageListener

class OffsetPlanPageListener(
    private val fragment: TakeActionFragment,
    private val binding: LoadingLayoutBinding,
) : CarouselPageListener {

    override fun onPageSelected(position: Int) {
        fragment.offsetPlanAdapter.selectedPosition = position
        // A full refresh rebinds every item, so items bound with the old position pick up the new
        // one.
        fragment.offsetPlanAdapter.notifyDataSetChanged()
        binding.indicatorView.onPageSelected(position)
    }
}

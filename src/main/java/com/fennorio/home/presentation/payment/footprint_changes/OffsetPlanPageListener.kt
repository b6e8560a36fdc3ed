/*
 * Keeps the offset plan carousel's selected item and its page indicator in step with the page the
 * user lands on.
 */
package com.fennorio.home.presentation.payment.footprint_changes

import databinding.FootprintChangesFragmentBinding
import carousel.CarouselPageListener

class OffsetPlanPageListener(
    private val fragment: FootprintChangesFragment,
    private val binding: FootprintChangesFragmentBinding
) : CarouselPageListener {

    override fun onPageSelected(position: Int) {
        val adapter = fragment.offsetPlanAdapter
        adapter.selectedPosition = position
        // Rebinds every item, so both the old and the new selection redraw.
        adapter.notifyDataSetChanged()
        binding.indicatorView.onPageSelected(position)
    }
}

/*
 * On each carousel page change, marks that position as selected in the fragment's offset plan
 * adapter, redraws the whole list and moves the binding's page indicator to match.
 */
package com.fennorio.home.presentation.payment.purchase_impact

import carousel.CarouselPageListener
import app.binding.BannerPagerBinding

class OffsetPlanPageListener internal constructor(
    internal val fragment: PurchaseImpactFragment,
    internal val binding: BannerPagerBinding
) : CarouselPageListener {

    override fun onPageSelected(position: Int) {
        val adapter = fragment.offsetPlanAdapter
        fragment.offsetPlanAdapter.selectedPosition = position
        adapter.notifyDataSetChanged()
        binding.pageIndicator.onPageSelected(position)
    }
}

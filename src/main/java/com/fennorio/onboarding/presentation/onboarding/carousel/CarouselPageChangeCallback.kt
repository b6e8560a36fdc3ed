/*
 * Keeps the carousel timer and player in step with the pager: a real drag pauses auto-advance, and
 * each settled page seeks the fragment's player there and restarts the timer.
 */
package com.fennorio.onboarding.presentation.onboarding.carousel

import androidx.viewpager2.widget.ViewPager2
import ui.binding.PlayerPagerBinding

internal class CarouselPageChangeCallback(
    private val binding: PlayerPagerBinding,
    private val fragment: OnBoardingCarouselFragment
) : ViewPager2.OnPageChangeCallback() {

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        if (!binding.pager.isFakeDragging) {
            fragment.carouselViewModel.pauseScrollTimer()
        }
        binding.indicator.onPageSelected(position)
        // An offset of 0 means the pager rests exactly on position.
        if (positionOffset == 0f) {
            fragment.player.seekTo(position, 100)
            fragment.carouselViewModel.restartScrollTimer()
        }
    }
}

/*
 * Always reports three pages, so ViewPager2 asks only for positions 0 to 2.
 */
package carousel

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.fennorio.onboarding.presentation.onboarding.carousel.OnBoardingCarouselStepFragment

/**
 * The carousel's three pages, one step fragment each, numbered from 1.
 */
class CarouselAdapter(activity: FragmentActivity) : FragmentStateAdapter(activity) {
    override fun getItemCount(): Int = 3

    override fun createFragment(position: Int): Fragment =
        OnBoardingCarouselStepFragment().apply { arguments = bundleOf("STEP_NUMBER_ARG" to position + 1) }
}

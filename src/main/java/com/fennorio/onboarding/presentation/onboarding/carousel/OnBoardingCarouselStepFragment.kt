/*
 * Fills one carousel page from its step-number argument: a shared label formatted with the number,
 * then a title, subtitle and icon picked per step. Steps 1 and 3 set the icon height in dp, and
 * step 2 shows no image.
 */
package com.fennorio.onboarding.presentation.onboarding.carousel

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.fennorio.core_module.presentation.util.binding.FragmentViewBindingDelegate
import com.fennorio.onboarding.R
import com.fennorio.onboarding.databinding.CarouselStepFragmentBinding
import units.dpToPx

class OnBoardingCarouselStepFragment : Fragment(R.layout.carousel_step_fragment) {

    companion object {
        private const val STEP_NUMBER_ARG = "STEP_NUMBER_ARG"
    }

    private val binding by FragmentViewBindingDelegate(this, CarouselStepFragmentBinding::bind)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.apply {
            // This is null when the fragment has no arguments, and Bundle.getInt gives 0 when the
            // key is missing; any number outside 1 to 3 leaves the title, subtitle and icon as the
            // layout sets them.
            val stepNumber = arguments?.getInt(STEP_NUMBER_ARG)
            primary.text = resources.getString(R.string.cl_onboarding_step_label, stepNumber)
            when (stepNumber) {
                1 -> {
                    secondary.text = resources.getString(R.string.cl_onboarding_step_one_title)
                    tertiary.text = resources.getString(R.string.cl_onboarding_step_one_subtitle)
                    // The existing params are changed in place and then assigned back, because
                    // setting layoutParams is what requests a new layout; 48 dp becomes whole
                    // pixels by truncation.
                    val layoutParams = icon.layoutParams.apply {
                        height = dpToPx(48).toInt()
                    }
                    icon.layoutParams = layoutParams
                    icon.setImageResource(R.drawable.ic_onboarding_step_1)
                }
                2 -> {
                    secondary.text = resources.getString(R.string.cl_onboarding_step_two_title)
                    tertiary.text = resources.getString(R.string.cl_onboarding_step_two_subtitle)
                    icon.setImageBitmap(null)
                }
                3 -> {
                    secondary.text = resources.getString(R.string.cl_onboarding_step_three_title)
                    tertiary.text = resources.getString(R.string.cl_onboarding_step_three_subtitle)
                    val layoutParams = icon.layoutParams.apply {
                        height = dpToPx(68).toInt()
                    }
                    icon.layoutParams = layoutParams
                    icon.setImageResource(R.drawable.ic_onboarding_step_2)
                }
            }
        }
    }
}

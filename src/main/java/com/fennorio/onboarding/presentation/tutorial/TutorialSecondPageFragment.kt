/*
 * Shows the second tutorial page. It reads annualFootprint and isFromRegistration from its
 * navigation arguments, fills in the toolbar, the card and the texts, and wires the toolbar icon
 * to navigate back and the next button to move forward. Both arguments are passed on unchanged to
 * the next destination through NextActionDirections.
 */
package com.fennorio.onboarding.presentation.tutorial

import android.graphics.PorterDuff
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.fennorio.core_module.presentation.util.binding.FragmentViewBindingDelegate
import com.fennorio.core_module.presentation.util.extension.setTextColorRes
import com.fennorio.onboarding.R
import com.fennorio.onboarding.databinding.TutorialSecondPageFragmentBinding
import extensions.getColor
import extensions.navigateTo
import tutorial.TutorialSecondPageArgs

class TutorialSecondPageFragment : Fragment(R.layout.tutorial_second_page_fragment) {

    private val binding by FragmentViewBindingDelegate(this, TutorialSecondPageFragmentBinding::bind)
    /**
     * Parsed lazily from the fragment's arguments Bundle on first read, which happens in
     * onViewCreated.
     */
    private val navArgs by navArgs<TutorialSecondPageArgs>()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.toolbar.title.text = resources.getString(R.string.tutorial_toolbar_title)
        binding.toolbar.title.setTextColorRes(R.color.primary_800)
        // SRC_IN tints only the icon's opaque pixels with primary_800, matching the title colour
        // set above.
        binding.toolbar.navIcon.setColorFilter(getColor(R.color.primary_800), PorterDuff.Mode.SRC_IN)
        // The footprint string is shown as passed, with no formatting.
        binding.content.card.tertiaryView.text = navArgs.annualFootprint
        binding.content.secondaryText.text =
            resources.getString(R.string.tutorial_second_page_secondary_text)
        binding.nextButton.text = resources.getString(R.string.general_next)
        binding.nextButton.setOnClickListener { navigateToNext() }
        binding.toolbar.navIcon.setOnClickListener { findNavController().navigateUp() }
    }

    /**
     * Reads navArgs at click time and forwards both values unchanged, so the next screen gets the
     * same footprint and flag.
     */
    private fun navigateToNext() =
        findNavController().navigateTo(
            NextActionDirections(
                annualFootprint = navArgs.annualFootprint,
                isFromRegistration = navArgs.isFromRegistration
            )
        )
}

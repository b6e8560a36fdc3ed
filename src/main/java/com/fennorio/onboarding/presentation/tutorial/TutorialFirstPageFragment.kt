/*
 * Shows the first tutorial page inside the nested scroll layout and fills its toolbar, card and
 * button from resources and the navigation arguments. The title gets a
 * TutorialFirstPageClickListener with id 1 and the button one with id 0. navigateToNextPage passes
 * the step text and registration flag on as NextAction's arguments. Back presses do nothing while
 * the view exists.
 */
package com.fennorio.onboarding.presentation.tutorial

import android.os.Bundle
import android.view.View
import androidx.activity.addCallback
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import args.TutorialFirstPageFragmentArgs
import com.fennorio.core_module.presentation.util.binding.FragmentViewBindingDelegate
import com.fennorio.core_module.presentation.util.extension.setTextColorRes
import com.fennorio.core_module.presentation.util.extension.setVisibilityOf
import com.fennorio.onboarding.R
import com.fennorio.onboarding.databinding.TutorialFirstPageFragmentBinding
import navutil.navigateSafely

class TutorialFirstPageFragment : Fragment(R.layout.nested_scroll_layout) {

    /**
     * Read lazily from the fragment's arguments; both stepText and isFromRegistration come from
     * here.
     */
    private val navArgsDelegate: TutorialFirstPageFragmentArgs by navArgs()

    private val binding: TutorialFirstPageFragmentBinding by FragmentViewBindingDelegate(
        this,
        TutorialFirstPageFragmentBinding::bind
    )

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Back presses are swallowed on this page.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner) {

        }

        // Reads the delegate once into a local, so the rest of the method works on one binding
        // instance.
        val binding = this.binding
        binding.toolbar.title.setTextColorRes(R.color.neutral_background)
        binding.toolbar.title.setText(resources.getString(R.string.onboarding_tutorial_intro_title))
        // INVISIBLE keeps the back button's space in the layout, unlike GONE, so the toolbar title
        // does not shift.
        binding.toolbar.back.setVisibilityOf(View.INVISIBLE)
        binding.title.setOnClickListener(
            TutorialFirstPageClickListener(
                this,
                1
            )
        )
        // The same stepText shown here is forwarded as annualFootprint when moving to the next
        // page.
        binding.card.footprint.tertiaryView.text = navArgsDelegate.stepText
        binding.card.subtitle.text =
            resources.getString(R.string.onboarding_tutorial_intro_subtitle)
        with(binding.button) {
            text = resources.getString(R.string.base_action_next)
            // Inside with, this is the button, so the fragment must be named explicitly for the
            // listener.
            setOnClickListener(TutorialFirstPageClickListener(this@TutorialFirstPageFragment, 0))
        }
    }

    fun navigateToNextPage() {
        findNavController().navigateSafely(
            NextAction(
                annualFootprint = navArgsDelegate.stepText,
                isFromRegistration = navArgsDelegate.isFromRegistration,
            )
        )
    }
}

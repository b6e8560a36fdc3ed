/*
 * Shows a screen with two cards and a back button. Card taps are passed to the view model, which
 * answers through its event flow, and the fragment turns each event into navigation: Dismissed
 * leads to the ignore-offset history destination, Started to the offset options destination.
 * Collection is tied to the view lifecycle scope, so it stops when the view is destroyed and
 * starts again with each new view.
 */
package com.fennorio.onboarding.presentation.calculator

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.fragment.findNavController
import com.fennorio.core_module.core.navigation.lazyModuleNavigator
import com.fennorio.core_module.presentation.util.binding.FragmentViewBindingDelegate
import com.fennorio.core_module.presentation.util.viewModel.fragmentViewModels
import com.fennorio.onboarding.R
import com.fennorio.onboarding.databinding.FootprintWhatCanIDoAboutItBinding
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import navigation.AppNavigator
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import util.ActivityUtils
import w4.AnalyticsEventViewModel as WhatCanIDoAboutItViewModel

class WhatCanIDoAboutItFragment : Fragment(R.layout.footprint_what_can_i_do_about_it) {

    /**
     * The factory ignores modelClass and returns whatever the component's create() builds, cast to
     * T.
     */
    private val viewModel: WhatCanIDoAboutItViewModel by fragmentViewModels {
        object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T =
                com.google.firebase.a_2.w0().whatCanIDoAboutItViewModel().create() as T
        }
    }
    private val navigator: AppNavigator by lazyModuleNavigator()

    /**
     * Binds the already inflated layout, so it may be read only while the fragment's view exists.
     */
    private val binding by FragmentViewBindingDelegate(this, FootprintWhatCanIDoAboutItBinding::bind)

    override fun onResume() {
        super.onResume()
        // Runs on every resume, including returns from other screens, and is skipped when the
        // fragment has no activity.
        activity?.let { ActivityUtils.refresh(it) }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with(binding) {
            footer.backButton.setOnClickListener { backButtonOnClick() }
            footer.title.setText(R.string.text_carbon_footprint_calc)
            secondCard.root.setOnClickListener { handleVellaTiaClick() }
            firstCard.root.setOnClickListener { handleOffsetClick() }
        }

        // Started here rather than in onCreate, so each recreated view gets exactly one collector
        // that ends with that view.
        viewModel.eventFlow.onEach { event ->
            when (event) {
                is WhatCanIDoAboutItViewModel.UiEvent.Dismissed -> {
                    findNavController().navigate(ActionOnlyNavDirections(R.id.ignoreOffsetHistoryFragment))
                }
                is WhatCanIDoAboutItViewModel.UiEvent.Started -> {
                    // The plan checkout's arguments need these keys, even holding no value.
                    findNavController().navigate(
                        R.id.offsetOptionsFragment, bundleOf("subscriptionId" to null, "prefilledAmount" to null)
                    )
                }
            }
        }.launchIn(viewLifecycleOwner.lifecycleScope)
    }

    internal fun handleVellaTiaClick() = viewModel.onVellaTiaClick()

    internal fun handleOffsetClick() = viewModel.onOffsetClick()

    private fun backButtonOnClick() {
        // Pops one entry; with nothing left to pop it returns false and the screen stays.
        findNavController().popBackStack()
    }
}

/*
 * Hosts a country picker whose state and navigation come from SelectCountryViewModel, leaving the
 * choice of the next screen to subclasses. View setup wires the back icon, the next button and the
 * spinner listener. Two flows are then collected for the view's lifetime: UI state fills the
 * spinner once data arrives, and navigation events either show an error with retry or go to
 * handleNavigation.
 */
package com.fennorio.onboarding.presentation.countryselector

import app.countrypicker.CountrySpinnerAdapter
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.fennorio.core_module.presentation.util.binding.FragmentViewBindingDelegate
import com.fennorio.onboarding.R
import com.fennorio.onboarding.databinding.SelectCountryFragmentBinding
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import util.ActivityUtils

abstract class CountrySelectorFragment : Fragment(R.layout.select_country_fragment) {

    internal val binding by FragmentViewBindingDelegate(this, SelectCountryFragmentBinding::bind)
    internal val viewModel: SelectCountryViewModel by viewModels { SelectCountryViewModelProviderFactory() }

    /**
     * Called for each NavigateNext event the view model emits.
     */
    abstract fun handleNavigation(navigation: SelectCountryViewModel.NavigationEvent.NavigateNext)

    /**
     * Final, so every subclass refreshes the activity on resume; when the fragment is detached,
     * activity is null and nothing runs.
     */
    final override fun onResume() {
        super.onResume()
        activity?.let { ActivityUtils.refresh(it) }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with(binding) {
            (footer.primaryView as ImageView).setOnClickListener { findNavController().navigateUp() }
            button.setOnClickListener { viewModel.onNextClicked() }
            spinner.onItemSelectedListener = CountrySpinnerItemListener(binding, this@CountrySelectorFragment)
        }
        // Both flows are launched in the view lifecycle scope, so collection stops when the view
        // is destroyed and never touches a stale binding.
        viewModel.getUiState()
            .onEach { uiState ->
                when (uiState) {
                    is SelectCountryViewModel.UiState.Idle ->
                        binding.loadingView.showLoading()
                    is SelectCountryViewModel.UiState.Success -> {
                        binding.loadingView.hideLoading(false)
                        binding.spinner.adapter = CountrySpinnerAdapter(
                            requireContext(),
                            CountrySpinnerAdapter.withPlaceholder(requireContext(), uiState.data)
                        )
                        // The +1 offset assumes withPlaceholder puts one extra entry first, so
                        // preSelectedIndex 0 selects spinner position 1.
                        binding.spinner.setSelection(uiState.preSelectedIndex + 1)
                    }
                    is SelectCountryViewModel.UiState.Loading -> Unit
                }
            }
            .launchIn(viewLifecycleOwner.lifecycleScope)
        viewModel.getNavigationEvents()
            .onEach { action ->
                when (action) {
                    is SelectCountryViewModel.NavigationEvent.NavigateError -> handleErrorState(action)
                    is SelectCountryViewModel.NavigationEvent.NavigateNext -> handleNavigation(action)
                }
            }
            .launchIn(viewLifecycleOwner.lifecycleScope)
    }

    private fun handleErrorState(action: SelectCountryViewModel.NavigationEvent.NavigateError) {
        // The loading view gets onRetry as its retry callback.
        binding.loadingView.showError(action.error, viewModel::onRetry)
    }
}

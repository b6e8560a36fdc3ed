/*
 * Shows a spinner of countries supplied by SelectCountryViewModel and moves on to the questions
 * flow once a country is confirmed. onViewCreated wires the buttons and the spinner listener, then
 * collects two view-model flows on the view lifecycle scope. UI states switch between loading and
 * the filled spinner. Navigation events either show an error or navigate. The next button is
 * enabled only while a real country is selected and the state is Success.
 */
package com.fennorio.onboarding.presentation.calculator

import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.fennorio.core_module.domain.calculator.model.CalculateFootprintResponseDomainModel
import com.fennorio.core_module.presentation.util.binding.FragmentViewBindingDelegate
import com.fennorio.core_module.presentation.util.extension.disableButton
import com.fennorio.core_module.presentation.util.extension.enableButton
import com.fennorio.onboarding.R
import ui.binding.CalculatorSelectCountryFragmentBinding
import com.fennorio.onboarding.presentation.countryselector.SelectCountryViewModel
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import app.countrypicker.CountrySpinnerAdapter
import navutil.navigateSafely as navigateSafe

internal class CalculatorSelectCountryFragment : Fragment(R.layout.calculator_select_country_fragment) {

    private val binding: CalculatorSelectCountryFragmentBinding by FragmentViewBindingDelegate(
        this,
        CalculatorSelectCountryFragmentBinding::bind
    )
    /**
     * Built by CountrySelectorViewModelFactory and scoped to this fragment through viewModels.
     */
    internal val viewModel: SelectCountryViewModel by viewModels { CountrySelectorViewModelFactory() }

    private fun showLoading() {
        binding.loadingView.showLoading()
    }

    private fun showCountries(state: SelectCountryViewModel.UiState.Success) {
        binding.loadingView.showContent(true)
        // The country list is wrapped with a placeholder entry, which this code treats as spinner
        // position 0, so every data index is shifted by one.
        binding.spinnerCountries.adapter = CountrySpinnerAdapter(
            requireContext(),
            CountrySpinnerAdapter.withPlaceholder(
                requireContext(),
                state.data
            )
        )
        // preSelectedIndex counts within state.data, so one is added to skip the placeholder; for
        // example, index 2 becomes spinner position 3.
        binding.spinnerCountries.setSelection(state.preSelectedIndex + 1)
    }

    private fun handleErrorState(error: SelectCountryViewModel.NavigationEvent.NavigateError) {
        // Shows the error in the loading view and passes onRetry as the retry action.
        binding.loadingView.showError(error.error, viewModel::onRetry)
    }

    internal fun onContinueClicked() {
        viewModel.onNextClicked()
    }

    private fun handleNavigation(navigationState: SelectCountryViewModel.NavigationEvent.NavigateNext) {
        // Starts the questions flow with a default-constructed footprint response, the chosen
        // country and that country's currency.
        findNavController().navigateSafe(
            QuestionsAction(
                CalculateFootprintResponseDomainModel(),
                navigationState.selectedCountry,
                navigationState.selectedCountry.currency
            )
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (binding.countryContainer.background as GradientDrawable).setTint(
            ContextCompat.getColor(requireContext(), R.color.leaf_100)
        )

        binding.nextBtn.setOnClickListener {
            onContinueClicked()
        }

        binding.backBtn.setOnClickListener {
            findNavController().navigateUp()
        }

        binding.spinnerCountries.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // Hands the chosen country to the view model.
                CountrySpinnerItemSelectedListener(binding, this@CalculatorSelectCountryFragment)
                    .onItemSelected(parent, view, position, id)
                // The button stays disabled on the placeholder (position 0) or when the countries
                // have not loaded successfully. Selecting position 3 in the Success state enables
                // it.
                if (position == 0 || viewModel.getUiState().value !is SelectCountryViewModel.UiState.Success) {
                    binding.nextBtn.disableButton()
                } else {
                    binding.nextBtn.enableButton()
                }
            }

            override fun onNothingSelected(parent: AdapterView<*>?) = Unit
        }
        // Collection runs in the view lifecycle scope, so it stops when the view is destroyed. The
        // Idle state changes nothing on screen.
        viewModel.getUiState()
            .onEach { state ->
                when (state) {
                    is SelectCountryViewModel.UiState.Idle -> Unit
                    is SelectCountryViewModel.UiState.Success -> showCountries(state)
                    is SelectCountryViewModel.UiState.Loading -> showLoading()
                }
            }
            .launchIn(viewLifecycleOwner.lifecycleScope)

        // NavigateNext arrives after onNextClicked; NavigateError replaces the content with an
        // error and a retry action.
        viewModel.getNavigationEvents()
            .onEach { navigationState ->
                when (navigationState) {
                    is SelectCountryViewModel.NavigationEvent.NavigateError -> handleErrorState(
                        navigationState
                    )
                    is SelectCountryViewModel.NavigationEvent.NavigateNext -> handleNavigation(
                        navigationState
                    )
                }
            }
            .launchIn(viewLifecycleOwner.lifecycleScope)
    }
}

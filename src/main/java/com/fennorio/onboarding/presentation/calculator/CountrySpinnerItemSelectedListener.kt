/*
 * Reacts to spinner selections on the country-selection screen by enabling or disabling the button
 * and passing the chosen country to the fragment's view model.
 */
package com.fennorio.onboarding.presentation.calculator

import app.countrypicker.CountrySpinnerAdapter
import android.view.View
import android.widget.AdapterView
import com.fennorio.core_module.domain.calculator.model.FootprintByCountryDomainModel
import ui.binding.CalculatorSelectCountryFragmentBinding

class CountrySpinnerItemSelectedListener internal constructor(
    private val binding: CalculatorSelectCountryFragmentBinding,
    private val fragment: CalculatorSelectCountryFragment
) : AdapterView.OnItemSelectedListener {

    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        // Reads selectedItem rather than using position, and returns without any change if that
        // item is null or not a FootprintByCountryDomainModel.
        val selectedCountry = binding.countriesSpinner.selectedItem as? FootprintByCountryDomainModel ?: return
        // The button stays disabled while the placeholder entry, matched only by country code, is
        // selected.
        binding.button.isEnabled = selectedCountry.countryCode != CountrySpinnerAdapter.placeholder.countryCode
        fragment.viewModel.setSelectedCountry(selectedCountry)
    }

    /**
     * Clearing the selection does nothing, so the button keeps its last enabled state.
     */
    override fun onNothingSelected(parent: AdapterView<*>?) {

    }

}

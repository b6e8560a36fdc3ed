/*
 * Listens to the country spinner: every selected country item is passed to the fragment's view
 * model, and the form button is only enabled when that item is not the adapter's placeholder.
 */
package com.fennorio.onboarding.presentation.countryselector

import android.view.View
import android.widget.AdapterView
import com.fennorio.core_module.domain.calculator.model.FootprintByCountryDomainModel
import ui.binding.SpinnerFormBinding
import app.countrypicker.CountrySpinnerAdapter

class CountrySpinnerItemListener(
    private val binding: SpinnerFormBinding,
    private val fragment: CountrySelectorFragment
) : AdapterView.OnItemSelectedListener {

    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        (binding.spinner.selectedItem as? FootprintByCountryDomainModel)?.let { selectedCountry ->
            binding.button.isEnabled = selectedCountry.countryCode !=
                CountrySpinnerAdapter.placeholder.countryCode
            // The placeholder is also stored as the selection, so a later next action still sees
            // it.
            fragment.viewModel.setSelectedCountry(selectedCountry)
        }
    }

    /**
     * Clearing the selection leaves both the button state and the stored country unchanged.
     */
    override fun onNothingSelected(parent: AdapterView<*>?) = Unit
}

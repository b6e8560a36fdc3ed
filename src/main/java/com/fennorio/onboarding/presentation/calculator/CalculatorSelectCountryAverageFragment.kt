/*
 * Reuses the country selector screen and, once a country is confirmed, goes to the average result
 * destination.
 */
package com.fennorio.onboarding.presentation.calculator

import androidx.navigation.fragment.findNavController
import com.fennorio.onboarding.presentation.countryselector.CountrySelectorFragment
import com.fennorio.onboarding.presentation.countryselector.SelectCountryViewModel
import navutil.navigateSafely as navigateSafe

class CalculatorSelectCountryAverageFragment : CountrySelectorFragment() {

    override fun handleNavigation(navigationState: SelectCountryViewModel.NavigationEvent.NavigateNext) {
        // Passes the selected country and the global footprint, converted to a string, as the two
        // navigation arguments.
        findNavController().navigateSafe(
            CalculatorAverageDirections.toCalculatorResultAvergae(
                navigationState.selectedCountry,
                navigationState.globalFootprint.toString()
            )
        )
    }
}

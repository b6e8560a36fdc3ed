/*
 * Handles clicks on the country-selection screen: a clickType of 0 navigates up, and any other
 * value calls the fragment's onContinueClicked.
 */
package com.fennorio.onboarding.presentation.calculator

import android.view.View
import androidx.navigation.fragment.findNavController

internal class CountrySelectClickListener(
    private val fragment: CalculatorSelectCountryFragment,
    private val clickType: Int
) : View.OnClickListener {

    override fun onClick(view: View?) {
        when (clickType) {
            0 -> fragment.findNavController().navigateUp()
            else -> fragment.onContinueClicked()
        }
    }
}

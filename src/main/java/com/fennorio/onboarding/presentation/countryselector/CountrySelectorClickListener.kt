/*
 * Reacts to a click in the country selector by either leaving the screen through the fragment's
 * navigation controller or asking its view model to reload the countries.
 */
package com.fennorio.onboarding.presentation.countryselector

import android.view.View
import androidx.navigation.fragment.findNavController

class CountrySelectorClickListener(private val fragment: CountrySelectorFragment, private val src: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        // source 0 navigates back, any other source retries
        when (src) {
            0 -> fragment.findNavController().navigateUp()
            else -> fragment.viewModel.onRetry()
        }
    }
}

/*
 * Maps an integer action code, fixed at construction, to a FootprintChangesFragment call on each
 * click.
 */
package com.fennorio.home.presentation.payment.footprint_changes

import android.view.View
import androidx.navigation.fragment.findNavController

class FootprintChangesClickListener(
    val fragment: FootprintChangesFragment,
    val action: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        // Codes 3 and 4 both close the flow; 2, 5 and unknown codes close only the fragment; 6
        // navigates up.
        when (action) {
            0 -> { fragment.refreshPriceTotals() }
            1 -> { fragment.openCheckout() }
            2 -> { fragment.closeFragment() }
            3 -> { fragment.closeFlow() }
            4 -> { fragment.closeFlow() }
            5 -> { fragment.closeFragment() }
            6 -> fragment.findNavController().navigateUp()
            else -> { fragment.closeFragment() }
        }
    }
}

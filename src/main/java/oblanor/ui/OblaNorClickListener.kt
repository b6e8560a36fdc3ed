/*
 * Routes clicks on the OblaNor screen to the fragment's handlers, chosen by the index fixed at
 * construction. Index 0 opens the fixed FAQ address using the chrome_tab_toolbar colour, and 1 to
 * 3 go to profile, settings and share. Any other index recalculates.
 */
package oblanor.ui

import android.view.View
import com.fennorio.home.presentation.oblanor.OblaNorFragment
import util.ActivityUtils

class OblaNorClickListener(
    val fragment: OblaNorFragment,
    val index: Int,
) : View.OnClickListener {
    override fun onClick(view: View?) {
        // The index selects which view of the screen this listener serves
        when (index) {
            0 -> ActivityUtils.openUrl(
                ActivityUtils.resolveColor(fragment, com.fennorio.R.color.chrome_tab_toolbar),
                fragment,
                "https://app.example/faq"
            )
            1 -> OblaNorFragment.onProfileClicked(fragment)
            2 -> OblaNorFragment.onSettingsClicked(fragment)
            3 -> OblaNorFragment.onShareClicked(fragment)
            else -> OblaNorFragment.onRecalculateClicked(fragment)
        }
    }
}

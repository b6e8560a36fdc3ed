/*
 * Routes a click to one privacy screen action, chosen by the integer action fixed at construction:
 * closing, opening a policy page, saving, agreeing to all, or proceeding. One instance handles a
 * single action.
 */
package com.fennorio.home.presentation.privacy

import android.view.View
import androidx.navigation.fragment.findNavController
import util.ActivityUtils

internal class PrivacySettingsClickListener(
    val fragment: PrivacySettingsFragment,
    val action: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        // Any action value without a constant below, including negatives, falls to the else branch
        // and calls onProceedClick.
        when (action) {
            ACTION_CLOSE -> fragment.findNavController().popBackStack()
            // Each policy link fetches the chrome_tab_toolbar colour through the fragment and
            // passes it to ActivityUtils.openUrl with that link's page address.
            ACTION_TERMS_AND_COND -> ActivityUtils.openUrl(
                ActivityUtils.getColor(fragment, com.fennorio.R.color.chrome_tab_toolbar),
                fragment,
                "https://company.example/terms-and-conditions"
            )
            ACTION_PRIVACY_POLICY -> ActivityUtils.openUrl(
                ActivityUtils.getColor(fragment, com.fennorio.R.color.chrome_tab_toolbar),
                fragment,
                "https://company.example/privacy-policy"
            )
            ACTION_COOKIE_POLICY -> ActivityUtils.openUrl(
                ActivityUtils.getColor(fragment, com.fennorio.R.color.chrome_tab_toolbar),
                fragment,
                "https://company.example/cookie-statement"
            )
            ACTION_SAVE_PRIVACY_SETTINGS -> fragment.onSaveClick()
            ACTION_AGREE_TO_ALL -> fragment.onAgreeToAllClick()
            else -> fragment.onProceedClick()
        }
    }

    companion object {
        const val ACTION_TERMS_AND_COND = 0
        const val ACTION_PRIVACY_POLICY = 1
        const val ACTION_COOKIE_POLICY = 2
        const val ACTION_SAVE_PRIVACY_SETTINGS = 3
        const val ACTION_AGREE_TO_ALL = 4
        const val ACTION_CLOSE = 5
    }
}

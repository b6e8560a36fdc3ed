package com.fennorio.home.presentation.profile

import android.view.View
import androidx.navigation.ActionOnlyNavDirections
import com.fennorio.home.R
import fragments.ViewFinder
import util.ActivityUtils

/**
 * One listener class serves every profile control; the action code chosen at construction decides
 * which fragment call runs on click.
 */
class ProfileClickListener(private val fragment: ProfileFragment, private val action: Int) :
    View.OnClickListener {
    override fun onClick(view: View) {
        when (action) {
            0 -> fragment.navigateBack()
            1 -> fragment.showLogoutDialog()
            2 -> fragment.onLogoutClicked()
            3 -> fragment.toggleNotifications()
            4 -> fragment.showTutorialDialog()
            5 -> fragment.openEditNickName()
            6 -> fragment.openEditEmail()
            7 -> fragment.showChangePasswordWarningDialog()
            8 -> fragment.showDeleteAccountDialog()
            // Action 9 navigates to account deletion directly from here instead of through a
            // fragment method.
            9 -> ActivityUtils.navigate(ViewFinder.findNavController(fragment), ActionOnlyNavDirections(R.id.action_profile_to_delete_account), ActivityUtils.navOptionsBuilder().build(), 4)
            10 -> fragment.openTerms()
            11 -> fragment.openPrivacyPolicy()
            12 -> fragment.openFaq()
            13 -> fragment.openNotificationPermissions()
            else -> fragment.showPhotoSourceDialog()
        }
    }
}

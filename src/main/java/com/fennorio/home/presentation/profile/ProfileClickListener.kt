/*
 * Dispatches a click on the profile screen to a ProfileFragment action chosen by an integer code
 * fixed at construction, so one listener class serves every button on that screen.
 */
package com.fennorio.home.presentation.profile

import android.view.View
import androidx.navigation.ActionOnlyNavDirections
import com.fennorio.home.R
import androidx.navigation.fragment.findNavController
import permissions.isOnboardingDone
import util.ActivityUtils

class ProfileClickListener(private val fragment: ProfileFragment, private val action: Int) :
    View.OnClickListener {
    override fun onClick(view: View) {
        // Codes 0 to 13 each map to one action; any other value, including a negative one, falls
        // through to choosing a photo.
        when (action) {
            0 -> fragment.navigateBack()
            1 -> fragment.showConfirmationDialog()
            2 -> fragment.continueSignOut()
            3 -> fragment.toggleNotifications()
            4 -> fragment.showTutorialDialog()
            5 -> fragment.openEditNickName()
            6 -> fragment.openEditEmail()
            7 -> fragment.showChangePasswordWarningDialog()
            8 -> fragment.continueAccountDelete()
            // Code 9 navigates directly to the delete-account destination through the fragment's
            // NavController instead of calling a fragment method.
            9 -> ActivityUtils.navigate(fragment.findNavController(), ActionOnlyNavDirections(R.id.action_profile_to_delete_account), ActivityUtils.navOptionsBuilder())
            10 -> fragment.openTerms()
            11 -> fragment.openPrivacyPolicy()
            12 -> fragment.openFaq()
            // The onboarding flag is read from the fragment's context on each click.
            13 -> fragment.openNotificationPermissions(fragment.requireContext().isOnboardingDone)
            else -> fragment.choosePhoto()
        }
    }
}

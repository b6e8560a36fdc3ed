/*
 * Routes a click on the referral-code screen by the id given at construction: 0 navigates up, and
 * any other id calls the fragment's skip handler.
 */
package com.fennorio.onboarding.presentation.registration.referralcode

import android.view.View
import androidx.navigation.fragment.findNavController

class ReferralCodeClickListener(
    val fragment: RegistrationReferralCodeFragment,
    val clickId: Int
) : View.OnClickListener {

    override fun onClick(v: View) {
        when (clickId) {
            0 -> fragment.findNavController().navigateUp()
            else -> RegistrationReferralCodeFragment.onSkipClicked(fragment)
        }
    }
}

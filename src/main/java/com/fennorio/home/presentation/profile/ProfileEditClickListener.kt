/*
 * Handles clicks on the profile edit screen by action code: 0 hides the keyboard and then
 * navigates up, and any other value calls the fragment's setupTransitions.
 */
package com.fennorio.home.presentation.profile

import android.view.View
import androidx.navigation.fragment.findNavController
import util.ActivityUtils

internal class ProfileEditClickListener(private val fragment: ProfileEditFragment, private val action: Int) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (action) {
            0 -> {
                ActivityUtils.hideKeyboard(fragment)
                fragment.findNavController().navigateUp()
            }

            else -> fragment.setupTransitions()
        }
    }
}

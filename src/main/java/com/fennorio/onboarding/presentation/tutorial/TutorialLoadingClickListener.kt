package com.fennorio.onboarding.presentation.tutorial

import android.view.View
import androidx.navigation.fragment.findNavController

class TutorialLoadingClickListener(
    private val fragment: TutorialLoadingFragment,
    private val index: Int
) : View.OnClickListener {

    // 0 navigates back, any other index moves on to the next screen
    override fun onClick(view: View?) {
        // The index is fixed when the listener is built, so each view gets a separate listener
        // instance.
        when (index) {
            0 -> fragment.findNavController().navigateUp()
            else -> fragment.navigateToNext()
        }
    }
}

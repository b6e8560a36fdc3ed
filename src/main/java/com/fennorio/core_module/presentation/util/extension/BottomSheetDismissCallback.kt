/*
 * Dismisses the BottomSheetDialog as soon as its sheet reports STATE_HIDDEN, for example after a
 * swipe down. Slide offsets and every other state are ignored.
 */
package com.fennorio.core_module.presentation.util.extension

import android.view.View
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog

class BottomSheetDismissCallback(private val dialog: BottomSheetDialog) : BottomSheetBehavior.BottomSheetCallback() {

    override fun onSlide(bottomSheet: View, slideOffset: Float) {}

    override fun onStateChanged(bottomSheet: View, newState: Int) {
        if (newState == BottomSheetBehavior.STATE_HIDDEN) {
            dialog.dismiss()
        }
    }
}

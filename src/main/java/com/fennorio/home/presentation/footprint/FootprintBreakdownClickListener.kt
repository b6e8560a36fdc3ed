/*
 * Handles clicks on the footprint breakdown bottom sheet by running one action chosen by the
 * integer code fixed at construction. The action is one of: navigating up, showing an info dialog,
 * or calling one of two retry helpers on the fragment class. Each click runs only that one action.
 */
package com.fennorio.home.presentation.footprint

import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.navigation.fragment.findNavController
import app.binding.parts.InflatedTwoTextBinding
import com.fennorio.home.R

internal class FootprintBreakdownClickListener(
    private val fragment: FootprintBreakdownBottomSheetFragment,
    private val clickAction: Int
) : View.OnClickListener {

    override fun onClick(v: View) {
        // Code 0 navigates up, 1 shows the info dialog and 2 resets then retries. Every other
        // value, including negatives, falls through to a plain retry.
        when (clickAction) {
            0 -> fragment.findNavController().navigateUp()
            1 -> {
                val customDialogBuilder = AlertDialog.Builder(
                    fragment.requireContext(),
                    R.style.ThemeOverlay_Material3_Dialog_Alert_Rounded_Background
                )
                val binding = InflatedTwoTextBinding.inflate(LayoutInflater.from(fragment.context))
                binding.secondText.text = fragment.resources.getText(R.string.fp_breakdown_result_more_description)
                binding.firstText.text = fragment.resources.getText(R.string.fp_breakdown_result_more_info_text)
                customDialogBuilder.setView(binding.root)
                // A new dialog is built and shown on every click, and no reference to it is kept
                // for dismissing it later.
                val customDialog = customDialogBuilder.create()
                customDialog.show()
            }
            2 -> FootprintBreakdownBottomSheetFragment.resetAndRetry(fragment)
            else -> FootprintBreakdownBottomSheetFragment.retry(fragment)
        }
    }
}

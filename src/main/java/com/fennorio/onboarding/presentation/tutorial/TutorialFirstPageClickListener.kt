/*
 * Handles clicks on the first tutorial page. Each instance is bound to one view through its index:
 * index 0 asks the fragment to advance, and any other index opens a themed dialog showing two
 * explanatory texts.
 */
package com.fennorio.onboarding.presentation.tutorial

import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.app.AlertDialog
import app.binding.parts.InflatedTwoTextBinding
import com.fennorio.onboarding.R

class TutorialFirstPageClickListener(
    private val fragment: TutorialFirstPageFragment,
    private val index: Int
) : View.OnClickListener {

    // 0 moves on to the next page, any other index shows the explanation dialog
    override fun onClick(view: View?) {
        when (index) {
            0 -> fragment.navigateToNextPage()
            else -> {
                // requireContext throws if the fragment is detached when the click arrives.
                val dialog = AlertDialog.Builder(
                    fragment.requireContext(),
                    R.style.ThemeOverlay_App_MaterialAlertDialog
                )
                // This is inflated without a parent so that setView can take the root; the context
                // is non-null here because requireContext has already succeeded.
                val binding = InflatedTwoTextBinding.inflate(LayoutInflater.from(fragment.context))
                binding.secondText.text =
                    fragment.resources.getString(R.string.tutorial_first_page_dialog_second_text)
                binding.firstText.text =
                    fragment.resources.getString(R.string.tutorial_first_page_dialog_first_text)
                dialog.setView(binding.root)
                // A new dialog is built and shown on each click.
                dialog.create().show()
            }
        }
    }
}

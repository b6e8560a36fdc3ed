package com.fennorio.onboarding.presentation.calculator

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment

/**
 * The questionnaire's feedback popup: a title, a description and one action button that runs
 * mainAction.
 */
internal class CalculatorToolbarPopup : DialogFragment() {

    private var mainAction: () -> Unit = {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // mainAction is not saved, so a popup recreated after a rotation or a restored process
        // closes rather than show a button that does nothing.
        if (savedInstanceState != null) dismiss()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        AlertDialog.Builder(requireContext())
            .setTitle(requireArguments().getString(TITLE))
            .setMessage(requireArguments().getString(SUBTITLE))
            .setPositiveButton(requireArguments().getString(ACTION)) { _, _ -> mainAction() }
            .create()

    companion object {
        private const val TITLE = "title"
        private const val SUBTITLE = "subtitle"
        private const val ACTION = "action"

        fun newInstance(title: String, subtitle: String, action: String, mainAction: () -> Unit) =
            CalculatorToolbarPopup().apply {
                arguments = Bundle().apply {
                    putString(TITLE, title)
                    putString(SUBTITLE, subtitle)
                    putString(ACTION, action)
                }
                this.mainAction = mainAction
            }
    }
}

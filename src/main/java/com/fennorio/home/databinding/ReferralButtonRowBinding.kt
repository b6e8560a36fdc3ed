/*
 * Inflates referral_button_row on its own and gathers its dialog_title, dialog_message and
 * dialog_confirm views into one binding; requireViewById throws IllegalArgumentException if any of
 * them is missing.
 */
package com.fennorio.home.databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.fennorio.home.R

/**
 * A dialog with a title, a message and a confirm button.
 */
class ReferralButtonRowBinding private constructor(
    private val rootView: View,
    val title: TextView,
    val message: TextView,
    val confirm: Button,
) : ViewBinding {

    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ReferralButtonRowBinding {
            // With no parent, the root gets no LayoutParams from the layout's layout_ attributes
            // until something adds it to a container.
            val root = inflater.inflate(R.layout.referral_button_row, null, false)
            return ReferralButtonRowBinding(
                root,
                root.requireViewById(R.id.dialog_title),
                root.requireViewById(R.id.dialog_message),
                root.requireViewById(R.id.dialog_confirm),
            )
        }
    }
}

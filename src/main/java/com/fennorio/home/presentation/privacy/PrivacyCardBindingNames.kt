/*
 * Maps each consent card view to the privacy screen's name for it, cast to the type the screen
 * needs.
 */
package com.fennorio.home.presentation.privacy

import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import app.binding.parts.MultiLayoutBinding

// The privacy screen's names for the views of a consent card (privacy_setting_card).
val MultiLayoutBinding.title: TextView get() = titleView as TextView
val MultiLayoutBinding.description: TextView get() = detailView as TextView
val MultiLayoutBinding.toggle: SwitchCompat get() = extraView as SwitchCompat
/**
 * Casts imageView to a TextView on every read, so the card layout must put a TextView there or
 * this throws ClassCastException.
 */
val MultiLayoutBinding.readMoreButton: TextView get() = imageView as TextView

/*
 * Runs an optional callback once an animator ends, which lets FennoRioCircularOverflowProgressBar
 * chain its secondary-ring animation after the primary one.
 */
package com.fennorio.core_module.presentation.util.view

import android.animation.Animator
import android.animation.AnimatorListenerAdapter

class ProgressEndListener(private val callback: (() -> Unit)?) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        super.onAnimationEnd(animation)
        callback?.invoke()
    }
}

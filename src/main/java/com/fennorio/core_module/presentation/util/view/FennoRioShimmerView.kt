/*
 * A FrameLayout that animates its own alpha between 1 and 0.4 while attached to a window.
 */
package com.fennorio.core_module.presentation.util.view

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * Placeholder block that pulses while the content it stands for is loading.
 */
class FennoRioShimmerView(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {

    /**
     * Each leg lasts 800 ms and reverses forever, so it has to be cancelled to stop.
     */
    private val pulse = ObjectAnimator.ofFloat(this, ALPHA, 1f, 0.4f).apply {
        duration = 800
        repeatMode = ValueAnimator.REVERSE
        repeatCount = ValueAnimator.INFINITE
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Starts only if the view is visible at the moment it is attached.
        if (visibility == VISIBLE) pulse.start()
    }

    override fun onDetachedFromWindow() {
        // Cancelled before detaching so the endless animator stops updating a view that has left
        // the window.
        pulse.cancel()
        super.onDetachedFromWindow()
    }
}

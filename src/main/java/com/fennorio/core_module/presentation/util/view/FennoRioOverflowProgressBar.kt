/*
 * Turns a value against a goal into percentages on a 0 to 100 bar.
 */
package com.fennorio.core_module.presentation.util.view

import android.content.Context
import android.util.AttributeSet
import android.widget.ProgressBar

/**
 * Horizontal goal bar: progress fills up to the goal, and what goes past the goal is drawn as the
 * secondary progress.
 */
class FennoRioOverflowProgressBar(context: Context, attrs: AttributeSet? = null) :
    ProgressBar(context, attrs, android.R.attr.progressBarStyleHorizontal) {

    private var maxProgressValue = 0.0

    init {
        max = 100
    }

    /**
     * Only stored; call it before setProgress, which is where the goal is used.
     */
    fun setMaxProgress(value: Double) {
        maxProgressValue = value
    }

    fun setProgress(value: Double) {
        // A goal of zero or less shows an empty bar and avoids dividing by zero.
        if (maxProgressValue <= 0.0) {
            progress = 0
            secondaryProgress = 0
            return
        }
        val ratio = value / maxProgressValue
        // Example: goal 200 and value 150 give ratio 0.75, progress 75 and secondary 0; value 260
        // gives ratio 1.3, progress 100 and secondary 30.
        progress = (100 * ratio.coerceAtMost(1.0)).toInt()
        secondaryProgress = if (ratio > 1.0) (100 * (ratio - ratio.toInt())).toInt() else 0
    }
}

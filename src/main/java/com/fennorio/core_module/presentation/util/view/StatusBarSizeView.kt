/*
 * A View whose measured height is the status bar inset it last received from window insets; its
 * width is whatever the parent offers.
 */
package com.fennorio.core_module.presentation.util.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

/**
 * Empty view as tall as the status bar, so content laid out below it clears the system bar.
 */
class StatusBarSizeView(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {

    private var statusBarHeight = 0

    init {
        ViewCompat.setOnApplyWindowInsetsListener(this) { _, insets ->
            val top = insets.getInsets(WindowInsetsCompat.Type.statusBars()).top
            // Relayout only when the inset changes; the height stays 0 until the first insets
            // arrive.
            if (top != statusBarHeight) {
                statusBarHeight = top
                requestLayout()
            }
            // Returned unconsumed, so other views still receive them.
            insets
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), statusBarHeight)
    }
}

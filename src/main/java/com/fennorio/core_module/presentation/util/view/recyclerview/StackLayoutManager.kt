/*
 * A LayoutManager that lays out at most three items at the same top, centred horizontally, and
 * marks their depth with scale and a downward offset; it does not scroll.
 */
package com.fennorio.core_module.presentation.util.view.recyclerview

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/**
 * Lays the cards out as a stack: the first item on top, the next few behind it, each a little
 * smaller and lower. Only the stack's first items are laid out.
 */
class StackLayoutManager(val orientation: Int) : RecyclerView.LayoutManager() {

    override fun generateDefaultLayoutParams(): RecyclerView.LayoutParams =
        RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)

    /** The list takes the height of the cards that it lays out. */
    override fun isAutoMeasureEnabled(): Boolean = true

    override fun onLayoutChildren(recycler: RecyclerView.Recycler, state: RecyclerView.State) {
        // Every layout starts from nothing: attached views go to scrap and are laid out again.
        detachAndScrapAttachedViews(recycler)
        val count = minOf(itemCount, MAX_VISIBLE)
        // Added from the back so the first item is drawn last, on top.
        for (position in count - 1 downTo 0) {
            val view = recycler.getViewForPosition(position)
            addView(view)
            measureChildWithMargins(view, 0, 0)
            val childWidth = getDecoratedMeasuredWidth(view)
            val left = (width - childWidth) / 2
            layoutDecoratedWithMargins(view, left, 0, left + childWidth, getDecoratedMeasuredHeight(view))
            // Example: positions 0, 1 and 2 get scale 1, 0.95 and 0.9 and move down 0, 12 and 24
            // dp, which is 0, 24 and 48 px at density 2.
            val scale = 1f - position * SCALE_STEP
            view.scaleX = scale
            view.scaleY = scale
            view.translationY = position * view.resources.displayMetrics.density * OFFSET_DP
            // Cleared because a reused view keeps any rotation set on it before.
            view.rotation = 0f
        }
    }

    companion object {
        private const val MAX_VISIBLE = 3
        private const val SCALE_STEP = 0.05f
        private const val OFFSET_DP = 12f
    }
}

/*
 * A scroll listener that asks the snap helper for the snapped view each time scrolling stops and
 * passes its adapter position to the carousel page listener.
 */
package com.fennorio.core_module.presentation.util.view.recyclerview

import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SnapHelper
import ui.animation.CarouselPageListener

/**
 * Tells the listener which page the snap helper settled on, once per change of page.
 */
class SnapOnScrollListener(
    private val snapHelper: SnapHelper,
    private val listener: CarouselPageListener,
) : RecyclerView.OnScrollListener() {

    /**
     * Starts at NO_POSITION, so the first settle is reported even on page 0.
     */
    private var snapPosition = RecyclerView.NO_POSITION

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        if (newState != RecyclerView.SCROLL_STATE_IDLE) return
        val layoutManager = recyclerView.layoutManager ?: return
        // No layout manager or no snapped view means nothing is reported.
        val snapView = snapHelper.findSnapView(layoutManager) ?: return
        val position = layoutManager.getPosition(snapView)
        if (position != snapPosition) {
            snapPosition = position
            listener.onPageSelected(position)
        }
    }
}

/*
 * An ItemTouchHelper callback that turns int directions and pixel offsets into two abstract
 * callbacks a subclass implements: onSwiped with the adapter position and a Direction, and
 * onChildDraw with a width-relative offset. Dragging to reorder is never enabled.
 */
package com.fennorio.core_module.presentation.util.view.recyclerview

import android.graphics.Canvas
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView

/**
 * Lets the top card of a StackLayoutManager be swiped left or right, and reports the swipe and
 * the drag with a Direction. dX in the drag callback is the share of the list width dragged,
 * negative to the left.
 */
abstract class StackItemTouchHelperCallback : ItemTouchHelper.Callback() {

    enum class Direction { LEFT, RIGHT, NONE }

    abstract fun onSwiped(position: Int, direction: Direction)

    abstract fun onChildDraw(viewHolder: RecyclerView.ViewHolder, dX: Float, direction: Direction)

    /**
     * Only the item at adapter position 0 can be swiped; any other holder, including one at
     * NO_POSITION, gets no flags.
     */
    override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int =
        if (viewHolder.bindingAdapterPosition == 0) {
            makeMovementFlags(0, ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT)
        } else {
            0
        }

    /**
     * Never called for a reorder, since no drag flags are set.
     */
    override fun onMove(
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        target: RecyclerView.ViewHolder
    ): Boolean = false

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
        // Accepts both absolute and relative flags; anything else maps to NONE.
        val swipeDirection = when (direction) {
            ItemTouchHelper.LEFT, ItemTouchHelper.START -> Direction.LEFT
            ItemTouchHelper.RIGHT, ItemTouchHelper.END -> Direction.RIGHT
            else -> Direction.NONE
        }
        onSwiped(viewHolder.bindingAdapterPosition, swipeDirection)
    }

    override fun onChildDraw(
        c: Canvas,
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        dX: Float,
        dY: Float,
        actionState: Int,
        isCurrentlyActive: Boolean
    ) {
        super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive)
        val direction = when {
            dX < 0 -> Direction.LEFT
            dX > 0 -> Direction.RIGHT
            else -> Direction.NONE
        }
        // Example: dX -540 on a 1080 px list gives -0.5 and LEFT; a list of width 0 gives 0
        // instead of dividing by zero.
        onChildDraw(viewHolder, if (recyclerView.width > 0) dX / recyclerView.width else 0f, direction)
    }

    override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
        super.clearView(recyclerView, viewHolder)
        // When the gesture ends or the swipe finishes, the subclass gets 0 and NONE so it can
        // reset the card.
        onChildDraw(viewHolder, 0f, Direction.NONE)
    }
}

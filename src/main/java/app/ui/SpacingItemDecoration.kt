package app.ui

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import util.ActivityUtils

class SpacingItemDecoration(private val spacing: Int = Companion.spacing) : RecyclerView.ItemDecoration() {

    /**
     * The first item gets no left inset and the last no right inset. Each gap between neighbours
     * is 8 dp + 8 dp = 16 dp.
     */
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)

        // Add spacing between items (left and right)
        outRect.left = when (position) {
            0 -> 0 // there is no need for spacing at the start
            else -> spacing // add spacing between items
        }

        outRect.right = when (position) {
            (parent.adapter?.itemCount!! - 1) -> 0 // there is no need for spacing at the end
            else -> spacing
        }
    }

    companion object {
        /**
         * Computed once per class load; toInt() truncates any fractional pixel.
         */
        private val spacing = ActivityUtils.dpToPx(8).toInt()
    }
}

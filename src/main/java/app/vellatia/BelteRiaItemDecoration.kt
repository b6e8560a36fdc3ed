/*
 * Spaces the horizontal list items with wider gaps at the two outer edges and sizes each item to a
 * fraction of the device screen width.
 */
package app.vellatia

import android.content.res.Resources
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import extensions.dpToPx

class BelteRiaItemDecoration : RecyclerView.ItemDecoration() {

    /**
     * This reads the whole display width from the system resources, not the width of the
     * RecyclerView.
     */
    private val screenWidth = Resources.getSystem().displayMetrics.widthPixels

    companion object {
        private val EDGE_SPACING = 24.dpToPx.toInt()
        private val ITEM_SPACING = 8.dpToPx.toInt()
    }

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        val itemPosition = parent.getChildAdapterPosition(view)
        // With three items, position 0 gets 24dp on the left and 8dp on the right, and position 2
        // gets 8dp and 24dp. A single item gets 24dp on both sides. A position of -1 gets 8dp on
        // both sides.
        val left = if (itemPosition == 0) EDGE_SPACING else ITEM_SPACING
        val right = if (itemPosition == parent.adapter!!.itemCount - 1) EDGE_SPACING else ITEM_SPACING

        outRect.left = left
        outRect.right = right

        // On a display 1080px wide, each item is set to 864px.
        view.layoutParams.width = (screenWidth * 0.8).toInt()
    }
}

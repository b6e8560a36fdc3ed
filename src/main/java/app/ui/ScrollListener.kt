package app.ui

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * interval must be non-zero, since firstItem % 0 throws ArithmeticException.
 */
class ScrollListener(private val interval: Int) : RecyclerView.OnScrollListener() {

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        // With interval 10, a first visible position of 10, 20 or 30 scrolls back to 0.
        val linearLayoutManager = recyclerView.layoutManager as? LinearLayoutManager ?: return
        val firstItem = linearLayoutManager.findFirstVisibleItemPosition()
        // Jumps back to the first item whenever the first visible one is a non-zero multiple of the interval
        if (firstItem != 0 && firstItem % interval == 0) {
            linearLayoutManager.scrollToPosition(0)
        }
    }
}

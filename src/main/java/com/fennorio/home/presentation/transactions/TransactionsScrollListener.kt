/*
 * Listens to list scrolling and toggles the fragment's empty-state view. On every scroll event it
 * reads the list's vertical offset from its own binding rather than the `recyclerView` argument.
 * The empty view fades in near the top and hides otherwise, so the fragment's binding must be
 * available while the list scrolls.
 */
package com.fennorio.home.presentation.transactions

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.fennorio.core_module.presentation.util.extension.fadeIn
import com.fennorio.core_module.presentation.util.extension.hide
import app.binding.RefreshListBinding

class TransactionsScrollListener(
    private val binding: RefreshListBinding,
    private val fragment: TransactionsHistoryFragment
) : RecyclerView.OnScrollListener() {

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        val emptyView = fragment.binding.emptyBinding.root
        when {
            // Below 80 the view fades in only if it is not already visible, which avoids
            // restarting the fade. For example, an offset of 79 shows it and an offset of 80 hides
            // it.
            binding.list.computeVerticalScrollOffset() < MAX_OFFSET ->
                if (emptyView.visibility != View.VISIBLE) emptyView.fadeIn()
            else -> emptyView.hide()
        }
    }

    companion object {
        private const val MAX_OFFSET: Int = 80
    }
}

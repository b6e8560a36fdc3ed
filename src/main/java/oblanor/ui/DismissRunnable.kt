/*
 * Stops the refresh indicator of the binding's refresh layout when run. As a Runnable, it can be
 * scheduled to run later instead of being called directly.
 */
package oblanor.ui

import app.binding.MainScreenBinding

class DismissRunnable(
    val binding: MainScreenBinding,
    val index: Int,
) : Runnable {
    override fun run() {
        // Every variant switches the refresh indicator off
        when (index) {
            0 -> binding.refreshLayout.isRefreshing = false
            1 -> binding.refreshLayout.isRefreshing = false
            else -> binding.refreshLayout.isRefreshing = false
        }
    }
}

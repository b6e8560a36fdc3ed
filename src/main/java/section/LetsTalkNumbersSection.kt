/*
 * Callers attach the one ConcatAdapter once; submit swaps its only child, so the RecyclerView
 * keeps the same adapter.
 */
package section

import androidx.recyclerview.widget.ConcatAdapter
import app.letstalk.LetsTalkItem
import app.oblanor.LetsTalkNumbersAdapter

/**
 * The impact numbers row of the home screen. The adapter stays the same; submit replaces the row
 * and clear removes it.
 */
class LetsTalkNumbersSection {

    val adapter = ConcatAdapter()

    fun submit(numbers: List<LetsTalkItem>, impactValue: Double, onClick: () -> Unit) {
        clear()
        adapter.addAdapter(LetsTalkNumbersAdapter(numbers, impactValue, onClick))
    }

    fun clear() {
        // toList takes a snapshot, so removing children does not change the list being iterated.
        adapter.adapters.toList().forEach { adapter.removeAdapter(it) }
    }
}

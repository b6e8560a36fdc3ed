/*
 * Shows a single row that hosts a horizontally scrolling list of LetsTalkItem entries paired with
 * a tab layout. onCreateViewHolder inflates the section and looks up its tab layout, list and two
 * header texts in order. bind then builds an OblaNorLetsTalkNumbersAdapter from the items,
 * impactValue and callback. Every holder made by one adapter shares its RecycledViewPool for the
 * inner list.
 */
package app.oblanor

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.binding.parts.MultiLayoutBinding
import app.letstalk.LetsTalkItem
import app.util.ViewFinder
import com.fennorio.core_module.presentation.util.extension.attachToTabLayout
import com.fennorio.home.presentation.oblanor.adapter.OblaNorLetsTalkNumbersAdapter
import com.google.android.material.tabs.TabLayout

class LetsTalkNumbersAdapter(
    private val items: List<LetsTalkItem>,
    private val impactValue: Double,
    private val callback: () -> Unit
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(group: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Inflates the numbers section and binds its child views, failing on the first missing one
        val view = LayoutInflater.from(group.context).inflate(com.fennorio.R.layout.item_my_impact_numbers_section, group, false)
        // missingId always holds the id about to be looked up, so if list_view is absent after
        // tab_layout was found, the exception names list_view.
        var missingId = com.fennorio.R.id.tab_layout
        val tabLayout = ViewFinder.findChildViewById(com.fennorio.R.id.tab_layout, view) as TabLayout?
        if (tabLayout != null) {
            missingId = com.fennorio.R.id.list_view
            val recyclerView = ViewFinder.findChildViewById(com.fennorio.R.id.list_view, view) as RecyclerView?
            if (recyclerView != null) {
                missingId = com.fennorio.R.id.header_title
                val firstText = ViewFinder.findChildViewById(com.fennorio.R.id.header_title, view) as TextView?
                if (firstText != null) {
                    missingId = com.fennorio.R.id.header_text
                    val secondText = ViewFinder.findChildViewById(com.fennorio.R.id.header_text, view) as TextView?
                    if (secondText != null) {
                        return LetsTalkViewHolder(
                            MultiLayoutBinding(view as ConstraintLayout, tabLayout, recyclerView, firstText, secondText, 5)
                        )
                    }
                }
            }
        }
        // Reached only when one of the lookups returned null.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    /**
     * Always one row for the whole section, whatever the size of items.
     */
    override fun getItemCount(): Int = 1

    /**
     * Shared by the inner lists of every holder this adapter creates.
     */
    private val recycledViewPool = RecyclerView.RecycledViewPool()

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as LetsTalkViewHolder).bind(items, impactValue)
    }

    inner class LetsTalkViewHolder(private val binding: MultiLayoutBinding) :
        RecyclerView.ViewHolder(binding.constraintRoot) {
        /**
         * The pool is attached once when the holder is created, not on each bind; the list is read
         * back from the imageView slot and cast to RecyclerView.
         */
        init {
            (binding.imageView as RecyclerView).setRecycledViewPool(recycledViewPool)
        }

        fun bind(items: List<LetsTalkItem>, impactValue: Double) {
            // A fresh inner adapter and horizontal layout manager are set on every bind, replacing
            // any from an earlier bind.
            val oblaNorLetsTalkNumbersAdapter =
                OblaNorLetsTalkNumbersAdapter(impactValue, callback).apply { submitList(items) }
            (binding.imageView as RecyclerView).apply {
                adapter = oblaNorLetsTalkNumbersAdapter
                layoutManager = LinearLayoutManager(itemView.context, RecyclerView.HORIZONTAL, false)
            }
            (binding.imageView as RecyclerView).attachToTabLayout(binding.extraView as TabLayout, items.size)
        }
    }
}

/*
 * Shows project activities as a grid inside a single row of an outer list. onCreateViewHolder
 * inflates the panel and checks its list and text views, and onBindViewHolder passes the fixed
 * activity list and click callback to ProjectTypeViewHolder.bind. That method wraps them in an
 * OblaNorProjectTypeAdapter and lays them out in a grid. The grid's column count comes from the
 * screen width divided by a fixed column width.
 */
package app.oblanor

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.binding.ListPanelBinding
import com.fennorio.core_module.domain.contentful.model.ProjectActivityDomainModel
import com.fennorio.home.R
import com.fennorio.home.presentation.oblanor.adapter.OblaNorProjectTypeAdapter
import extensions.dpToPx
import app.util.ViewFinder

class OblaNorProjectTypeSectionAdapter(
    private val onClickListener: (ProjectActivityDomainModel) -> Unit,
    private val activities: List<ProjectActivityDomainModel>,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as OblaNorProjectTypeSectionAdapter.ProjectTypeViewHolder)
            .bind(onClickListener, activities)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_project_type_section, parent, false)
        // id reported when a required view is missing
        var missingId = R.id.list_view
        // missingId is advanced before each lookup, so the thrown message names whichever required
        // view was not found first.
        val listView = ViewFinder.findChildViewById(R.id.list_view, view) as RecyclerView?
        if (listView != null) {
            missingId = R.id.footer_text
            val emptyText = ViewFinder.findChildViewById(R.id.footer_text, view) as TextView?
            if (emptyText != null) {
                val binding = ListPanelBinding(view as ConstraintLayout, listView, emptyText, 1)
                return OblaNorProjectTypeSectionAdapter.ProjectTypeViewHolder(binding)
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun getItemCount(): Int = 1

    class ProjectTypeViewHolder(private val binding: ListPanelBinding) :
        RecyclerView.ViewHolder(binding.root) {

        companion object {
            /**
             * Computed once, when the companion is first used, and truncated to whole pixels; the
             * column count is based on this width.
             */
            private val columnWidth = 104.dpToPx.toInt()
        }

        fun bind(
            onClickListener: (ProjectActivityDomainModel) -> Unit,
            items: List<ProjectActivityDomainModel>,
        ) {

            val projectTypeAdapter = OblaNorProjectTypeAdapter(onClickListener)

            projectTypeAdapter.submitList(items)
            // The no-activity string is set on every bind, whether or not items is empty.
            binding.titleText.text = itemView.context.resources.getString(R.string.empty_no_activity)

            binding.listView.apply {
                // Integer division drops the remainder: a 1080 px wide screen with a columnWidth
                // of 286 px gives 3 columns. The count uses the whole display width, not the
                // list's own width.
                val numColumns = context.resources.displayMetrics.widthPixels / columnWidth
                layoutManager = GridLayoutManager(context, numColumns)
                // With nested scrolling off, the outer scrolling container handles the scrolling,
                // so the grid moves with the page.
                isNestedScrollingEnabled = false
                adapter = projectTypeAdapter
            }
        }
    }
}

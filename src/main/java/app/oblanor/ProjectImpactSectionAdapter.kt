/*
 * Shows project impacts as a single row of an outer list that contains a vertical, snapping nested
 * list. The impacts are fixed at construction. Binding the one row creates a ProjectImpactAdapter,
 * submits the whole list to it and attaches the holder's snap helper to the nested list.
 */
package app.oblanor

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.LinearSnapHelper
import app.binding.ListPanelBinding
import com.fennorio.core_module.domain.contentful.model.ProjectImpactDomainModel
import com.fennorio.home.R
import com.fennorio.home.presentation.oblanor.adapter.ProjectImpactAdapter
import app.util.ViewFinder

class ProjectImpactSectionAdapter(
    private val impacts: List<ProjectImpactDomainModel>,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Position is ignored: getItemCount is 1 and the whole impacts list goes to the one holder.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as ProjectImpactSectionAdapter.ProjectImpactViewHolder).bind(impacts)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_project_impact_section, parent, false)
        // id reported when a required view is missing
        var missingId = R.id.list_view
        // Each lookup sets missingId first, so a missing list_view or footer_text is reported by
        // its own resource name.
        val listView = ViewFinder.findChildViewById(R.id.list_view, view) as RecyclerView?
        if (listView != null) {
            missingId = R.id.footer_text
            val emptyText = ViewFinder.findChildViewById(R.id.footer_text, view) as TextView?
            if (emptyText != null) {
                val binding = ListPanelBinding(view as ConstraintLayout, listView, emptyText, 0)
                return ProjectImpactViewHolder(binding)
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun getItemCount(): Int = 1

    class ProjectImpactViewHolder(private val binding: ListPanelBinding) :
        RecyclerView.ViewHolder(binding.root) {

        /**
         * One snap helper per holder. Attaching it again to the same list on a later bind does
         * nothing, while a new adapter and layout manager are made each time.
         */
        private val snapHelper = LinearSnapHelper()

        fun bind(
            items: List<ProjectImpactDomainModel>,
        ) {
            val projectImpactAdapter = ProjectImpactAdapter()

            projectImpactAdapter.submitList(items)
            // The empty-list label is set on every bind, even when items has entries.
            binding.titleText.text = itemView.context.resources.getString(R.string.empty_list_lbl)

            binding.listView.adapter = projectImpactAdapter
            binding.listView.layoutManager = LinearLayoutManager(itemView.context)
            // LinearSnapHelper settles each fling so the item nearest the list's centre lines up
            // with it, here along the vertical axis.
            snapHelper.attachToRecyclerView(binding.listView)
        }
    }
}

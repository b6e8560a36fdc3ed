/*
 * Shows supported projects as a single row of an outer list that holds a horizontal, snapping
 * carousel. The project list, click callback and sectionType are fixed at construction. They pass
 * unchanged, through onBindViewHolder and SupportedProjectViewHolder.bind, into a new
 * SupportedProjectAdapter; the section adapter itself only builds and binds the one row.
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
import com.fennorio.core_module.domain.contentful.model.ProjectDomainModel
import com.fennorio.home.presentation.oblanor.adapter.SupportedProjectAdapter
import app.util.ViewFinder

class SupportedProjectSectionAdapter(
    private val projects: List<ProjectDomainModel>,
    private val onProjectClickListener: (ProjectDomainModel) -> Unit,
    private val sectionType: Int,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * There is one row, so every bind passes the same three values regardless of position.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as SupportedProjectSectionAdapter.SupportedProjectViewHolder)
            .bind(projects, onProjectClickListener, sectionType)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(com.fennorio.R.layout.item_supported_project_section, parent, false)
        // id reported when a required view is missing
        var missingId = com.fennorio.R.id.list_view
        // missingId is set before each lookup, so the thrown message names the first required view
        // that is absent.
        val listView = ViewFinder.findChildViewById(com.fennorio.R.id.list_view, view) as RecyclerView?
        if (listView != null) {
            missingId = com.fennorio.R.id.footer_text
            val emptyText = ViewFinder.findChildViewById(com.fennorio.R.id.footer_text, view) as TextView?
            if (emptyText != null) {
                // The root cast throws ClassCastException if the layout's root is not a
                // ConstraintLayout.
                val binding = ListPanelBinding(view as ConstraintLayout, listView, emptyText, 2)
                return SupportedProjectViewHolder(binding)
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun getItemCount(): Int = 1

    class SupportedProjectViewHolder(private val binding: ListPanelBinding) :
        RecyclerView.ViewHolder(binding.root) {

        /**
         * Made once per holder. Paired with the horizontal layout manager, it ends each fling with
         * the nearest project centred.
         */
        private val snapHelper = LinearSnapHelper()

        fun bind(
            items: List<ProjectDomainModel>,
            onItemClickListener: (ProjectDomainModel) -> Unit,
            sectionType: Int,
        ) {
            // sectionType is not read here; it is only forwarded to SupportedProjectAdapter.
            val supportedProjectAdapter = SupportedProjectAdapter(onItemClickListener, sectionType)

            supportedProjectAdapter.submitList(items)

            binding.listView.adapter = supportedProjectAdapter
            // Horizontal with reverseLayout false, so the first project sits at the start edge and
            // the rest scroll sideways. Because a new manager is made on each bind, the carousel
            // starts again from its first item.
            binding.listView.layoutManager =
                LinearLayoutManager(itemView.context, RecyclerView.HORIZONTAL, false)
            // Attaching the holder's own snap helper again is a no-op.
            snapHelper.attachToRecyclerView(binding.listView)
        }
    }
}

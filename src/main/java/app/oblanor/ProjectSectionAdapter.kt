/*
 * Shows one project as a single row of an outer list. The row holds a vertical, snapping list of
 * the project's benefits drawn by ProjectBenefitAdapter, plus the project's target text in the
 * footer. The project may be null; bind passes the nulls on rather than skipping, so the row still
 * appears with empty content.
 */
package app.oblanor

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.LinearSnapHelper
import app.binding.RecyclerPanelBinding
import com.fennorio.core_module.domain.contentful.model.ProjectDomainModel
import app.util.ViewFinder

class ProjectSectionAdapter(
    private val project: ProjectDomainModel?,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * This always binds the same project, since there is one row and position is ignored.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as ProjectSectionAdapter.ProjectSectionViewHolder).bind(project)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(com.fennorio.R.layout.item_project_section, parent, false)
        // id reported when a required view is missing
        var missingId = com.fennorio.R.id.project_list
        // The lookups run in the order project_list, header_text, section_footer. missingId is set
        // before each one, so the exception names the first view that is absent.
        val listView = ViewFinder.findChildViewById(com.fennorio.R.id.project_list, view) as RecyclerView?
        if (listView != null) {
            missingId = com.fennorio.R.id.header_text
            val headerText = ViewFinder.findChildViewById(com.fennorio.R.id.header_text, view) as TextView?
            if (headerText != null) {
                missingId = com.fennorio.R.id.section_footer
                val footerText = ViewFinder.findChildViewById(com.fennorio.R.id.section_footer, view) as TextView?
                if (footerText != null) {
                    // headerText is bound, but bind never sets it, so it keeps whatever text the
                    // layout gives it.
                    val binding = RecyclerPanelBinding(view as ConstraintLayout, listView, headerText, footerText, 0)
                    return ProjectSectionViewHolder(binding)
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun getItemCount(): Int = 1

    class ProjectSectionViewHolder(private val binding: RecyclerPanelBinding) :
        RecyclerView.ViewHolder(binding.root) {

        private val snapHelper = LinearSnapHelper()

        fun bind(
            model: ProjectDomainModel?,
        ) {
            // A new adapter and layout manager are created on every bind; with a single row this
            // happens rarely. The holder's snap helper stays attached to its list.
            val benefitAdapter = ProjectBenefitAdapter()
            // With a null project or null benefits, submitList(null) leaves the benefit list
            // empty.
            benefitAdapter.submitList(model?.benefits)
            binding.listView.adapter = benefitAdapter
            binding.listView.layoutManager = LinearLayoutManager(itemView.context)
            snapHelper.attachToRecyclerView(binding.listView)
            // A null target sets null text, which shows as an empty footer.
            binding.footerText.text =  model?.target
        }
    }
}

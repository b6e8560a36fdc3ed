/*
 * Shows a list of project benefits, one row per item, with each row showing the benefit's
 * description. As a ListAdapter, it diffs each submitted list against the previous one using the
 * model's DiffCallback. It also takes the item count from the current list, so callers only need
 * to call submitList.
 */
package app.oblanor

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.fennorio.core_module.domain.contentful.model.ProjectBenefitDomainModel
import app.binding.parts.ShimmerCardBinding as ShimmerLineBinding
import app.util.ViewFinder

class ProjectBenefitAdapter :
    ListAdapter<ProjectBenefitDomainModel, RecyclerView.ViewHolder>(ProjectBenefitDomainModel.Companion.DiffCallback()) {

    /**
     * getItem reads from the list last applied by submitList; the holder cast holds because only
     * ProjectBenefitViewHolder is ever created.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as ProjectBenefitViewHolder).bind(getItem(position))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(com.fennorio.R.layout.item_project_benefit, parent, false)
        // id reported when a required view is missing
        var missingId = com.fennorio.R.id.icon_view
        // missingId tracks the lookup in progress, so the exception names the first required view
        // that is absent, resolved to its resource name by getResourceName.
        val imageView = ViewFinder.findChildViewById(com.fennorio.R.id.icon_view, view) as ImageView?
        if (imageView != null) {
            missingId = com.fennorio.R.id.footer_text
            val textView = ViewFinder.findChildViewById(com.fennorio.R.id.footer_text, view) as TextView?
            if (textView != null) {
                // The root cast throws ClassCastException if the layout's root is not a
                // ConstraintLayout.
                val binding = ShimmerLineBinding(view as ConstraintLayout, imageView, textView, 3)
                return ProjectBenefitViewHolder(binding)
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    class ProjectBenefitViewHolder(private val binding: ShimmerLineBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(model: ProjectBenefitDomainModel) {
            (binding.heroImageShimmerView as TextView).text = model.description
        }
    }
}

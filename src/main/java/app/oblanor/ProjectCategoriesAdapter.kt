/*
 * Shows a single row that hosts the list of project categories under a header whose text depends
 * on projectCount. onCreateViewHolder inflates the section and looks up its list and two header
 * texts. bind puts an OblaNorProjectCategoriesAdapters built from the click callback and
 * projectCount on that list. Holders from one adapter share one RecycledViewPool for the inner
 * list.
 */
package app.oblanor

import com.fennorio.core_module.domain.contentful.model.ContentResponseDomainModel
import com.fennorio.home.presentation.oblanor.adapter.OblaNorProjectCategoriesAdapters
import androidx.recyclerview.widget.RecyclerView
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.binding.RecyclerPanelBinding
import app.util2.NumberFormatter
import app.util.ViewFinder
import com.fennorio.home.R

class ProjectCategoriesAdapter(
    private val items: List<ContentResponseDomainModel>,
    private val clickCallback: (ContentResponseDomainModel) -> Unit,
    private val projectCount: Int
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(group: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Inflates the project categories section and binds its child views, failing on the first missing one
        val view = LayoutInflater.from(group.context).inflate(R.layout.item_my_impact_categories_section, group, false)
        // missingId tracks the current lookup, so the exception names the first of list_view,
        // header_title and header_text that is absent.
        var missingId = R.id.list_view
        val listView = ViewFinder.findChildViewById(R.id.list_view, view) as RecyclerView?
        if (listView != null) {
            missingId = R.id.header_title
            val firstText = ViewFinder.findChildViewById(R.id.header_title, view) as TextView?
            if (firstText != null) {
                missingId = R.id.header_text
                val secondText = ViewFinder.findChildViewById(R.id.header_text, view) as TextView?
                if (secondText != null) {
                    return ProjectCategoriesViewHolder(
                        RecyclerPanelBinding(view as ConstraintLayout, listView, firstText, secondText, 1)
                    )
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    /**
     * Always one row for the whole section.
     */
    override fun getItemCount(): Int = 1

    private val recycledViewPool = RecyclerView.RecycledViewPool()

    /**
     * Position is ignored; the holder receives the full item list, callback and count from the
     * constructor.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as ProjectCategoriesViewHolder).bind(items, clickCallback, projectCount)
    }

    inner class ProjectCategoriesViewHolder(private val binding: RecyclerPanelBinding) :
        RecyclerView.ViewHolder(binding.root) {
        init {
            // Attached once per holder at creation rather than on each bind.
            binding.listView.setRecycledViewPool(recycledViewPool)
        }

        fun bind(
            items: List<ContentResponseDomainModel>,
            onItemClickListener: (ContentResponseDomainModel) -> Unit,
            projectCount: Int
        ) {
            // A new inner adapter replaces the list's adapter on every bind.
            val supportProjectsAdapter = OblaNorProjectCategoriesAdapters(
                onItemClickListener,
                projectCount
            ).apply { submitList(items) }
            binding.listView.adapter = supportProjectsAdapter

            // A count of 0 shows a fixed message; any other value, negative included, is grouped
            // by NumberFormatter and inserted into the categories label.
            if (projectCount == 0) {
                binding.headerText.setText(R.string.no_projects_supported_message)
            } else {
                binding.headerText.text = itemView.resources.getString(
                    R.string.project_categories_label,
                    NumberFormatter.formatGrouped(projectCount)
                )
            }
        }
    }
}

/*
 * Holds the current adapter: setItems replaces it with one over the first maxItems projects,
 * setEmpty sets it to null, and getAdapter returns the latest one, null before any call.
 */
package projects

import androidx.recyclerview.widget.RecyclerView
import app.oblanor.SupportedProjectSectionAdapter
import com.fennorio.core_module.domain.contentful.model.ProjectDomainModel

/**
 * The project list of a category sheet: at most maxItems projects, or no list when there are none.
 */
class ProjectListController(private val maxItems: Int) {

    private var adapter: RecyclerView.Adapter<RecyclerView.ViewHolder>? = null

    fun setItems(projects: List<ProjectDomainModel>, onClick: (ProjectDomainModel) -> Unit, parentWidth: Int) {
        // take(3) of 5 projects keeps 3; a negative maxItems throws here.
        adapter = SupportedProjectSectionAdapter(projects.take(maxItems), onClick, parentWidth)
    }

    fun setEmpty() {
        adapter = null
    }

    fun getAdapter(): RecyclerView.Adapter<RecyclerView.ViewHolder>? = adapter
}

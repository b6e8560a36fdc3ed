/*
 * Keeps up to four optional section adapters and joins the ones that are set into a ConcatAdapter.
 * Setters replace a section with a new adapter and hide methods null it; the project section has
 * no hide method. Changes show only through the next buildAdapter call, which returns a new
 * ConcatAdapter each time, so the caller must attach it again.
 */
package section

import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.RecyclerView
import app.oblanor.CertificationSectionAdapter
import app.oblanor.OblaNorProjectTypeSectionAdapter
import app.oblanor.ProjectImpactSectionAdapter
import app.oblanor.ProjectSectionAdapter
import com.fennorio.core_module.domain.contentful.model.CertificationDomainModel
import com.fennorio.core_module.domain.contentful.model.ProjectActivityDomainModel
import com.fennorio.core_module.domain.contentful.model.ProjectDomainModel
import com.fennorio.core_module.domain.contentful.model.ProjectImpactDomainModel

/**
 * The sections of the project detail sheet: the project, its activities, impacts and
 * certifications, in that order; a hidden section is left out.
 */
class ProjectDetailsSectionAdapter {

    /**
     * Null until setProject is called, and buildAdapter leaves the project section out while it is
     * null.
     */
    private var project: RecyclerView.Adapter<RecyclerView.ViewHolder>? = null
    private var activities: RecyclerView.Adapter<RecyclerView.ViewHolder>? = null
    private var impacts: RecyclerView.Adapter<RecyclerView.ViewHolder>? = null
    private var certifications: RecyclerView.Adapter<RecyclerView.ViewHolder>? = null

    fun setProject(project: ProjectDomainModel) {
        this.project = ProjectSectionAdapter(project)
    }

    fun setActivities(onClick: (ProjectActivityDomainModel) -> Unit, activities: List<ProjectActivityDomainModel>) {
        this.activities = OblaNorProjectTypeSectionAdapter(onClick, activities)
    }

    fun hideActivities() {
        activities = null
    }

    fun setImpacts(impacts: List<ProjectImpactDomainModel>) {
        this.impacts = ProjectImpactSectionAdapter(impacts)
    }

    fun hideImpacts() {
        impacts = null
    }

    fun setCertifications(onClick: (CertificationDomainModel) -> Unit, certifications: List<CertificationDomainModel>) {
        this.certifications = CertificationSectionAdapter(onClick, certifications)
    }

    fun hideCertifications() {
        certifications = null
    }

    /**
     * listOfNotNull drops unset sections and keeps the fixed order; for example, with only project
     * and impacts set it gives two sections, project first.
     */
    fun buildAdapter(): ConcatAdapter = ConcatAdapter(listOfNotNull(project, activities, impacts, certifications))
}

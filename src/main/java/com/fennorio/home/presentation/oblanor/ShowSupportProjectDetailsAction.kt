/*
 * Navigation directions to the project detail screen, carrying an optional id and an optional
 * project, both null by default. The strategy fragment fills in only the project.
 */
package com.fennorio.home.presentation.oblanor

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.fennorio.core_module.domain.contentful.model.ProjectDomainModel
import com.fennorio.home.R
import java.io.Serializable

data class ShowSupportProjectDetailsAction(
    private val id: String? = null,
    private val project: ProjectDomainModel? = null
) : NavDirections {

    override fun getActionId(): Int = R.id.action_supportProjectDetailsFragment

    override fun getArguments(): Bundle {
        val result = Bundle()
        // The id key is written even when the id is null.
        result.putString("id", id)
        // Unlike the strategy-page directions, a model that is neither type adds no project entry
        // and throws nothing; the nullable casts let a null project through.
        when {
            Parcelable::class.java.isAssignableFrom(ProjectDomainModel::class.java) -> result.putParcelable("project", project as Parcelable?)
            Serializable::class.java.isAssignableFrom(ProjectDomainModel::class.java) -> result.putSerializable("project", project as Serializable?)
        }
        return result
    }

    override fun toString(): String = "ShowSupportProjectDetails(id=$id, project=$project)"
}

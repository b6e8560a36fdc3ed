/*
 * Rebuilds the sheet's arguments from a navigation bundle; a missing key leaves that field null,
 * so both can be null at once.
 */
package projectdetail

import android.os.Bundle
import androidx.navigation.NavArgs
import com.fennorio.core_module.domain.contentful.model.ProjectDomainModel

/**
 * The project detail sheet gets either the project itself or the id of a project to fetch.
 */
data class MyImpactSupportProjectsDetailsArgs(
    val project: ProjectDomainModel? = null,
    val projectId: String? = null,
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): MyImpactSupportProjectsDetailsArgs {
            // The class loader is set first so that getParcelable can find the project's class
            // when unparcelling it.
            bundle.setClassLoader(MyImpactSupportProjectsDetailsArgs::class.java.classLoader)
            // ShowSupportProjectDetailsAction stores the id under "id".
            return MyImpactSupportProjectsDetailsArgs(bundle.getParcelable("project"), bundle.getString("id"))
        }
    }
}

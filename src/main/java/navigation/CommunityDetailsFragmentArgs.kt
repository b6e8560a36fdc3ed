/*
 * Reads the community details screen's single argument back out of a navigation bundle.
 */
package navigation

import android.os.Bundle
import androidx.navigation.NavArgs
import com.fennorio.core_module.domain.contentful.model.CommunityServiceDomainModel

/**
 * The community service that CommunityDetailsDirections puts under the key "content".
 */
data class CommunityDetailsFragmentArgs(val community: CommunityServiceDomainModel) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): CommunityDetailsFragmentArgs {
            // The class loader is set first so that the parcelable's class can be found when the
            // bundle is unparcelled.
            bundle.classLoader = CommunityDetailsFragmentArgs::class.java.classLoader
            // A bundle without the key, or with null under it, throws IllegalArgumentException
            // instead of building args with no community.
            val community = bundle.getParcelable<CommunityServiceDomainModel>("content")
                ?: throw IllegalArgumentException("Required argument \"content\" is missing")
            return CommunityDetailsFragmentArgs(community)
        }
    }
}

/*
 * The community screen's factory calls this one method, which takes no arguments, to get a view
 * model.
 */
package T3

import com.fennorio.home.presentation.community.CommunityViewModel

/** Makes the community view model for CommunityViewModelFactory2. */
interface CommunityViewModelSource {
    fun createCommunityViewModel(): CommunityViewModel
}

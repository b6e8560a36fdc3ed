package profile

import com.fennorio.home.domain.user.model.OblaNorResponseDomainModel

/**
 * State of the My Impact section in the profile screen.
 */
sealed class OblaNorState {
    /**
     * There is no My Impact data to show.
     */
    object Empty : OblaNorState()

    /**
     * My Impact data is being loaded and nothing is shown yet.
     */
    object Loading : OblaNorState()

    /** Data is available in [data]. */
    data class Cached(val data: OblaNorResponseDomainModel) : OblaNorState()
}

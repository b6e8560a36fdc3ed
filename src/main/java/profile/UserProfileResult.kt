package profile

import com.fennorio.home.domain.user.model.UserProfileDomainModel

/**
 * Outcome of loading the user profile.
 */
sealed class UserProfileResult {
    /** Profile loaded; [result] holds it. */
    data class Success(val result: UserProfileDomainModel) : UserProfileResult()
    /** Loading failed with [error]. */
    data class Error(val error: Exception) : UserProfileResult()
}

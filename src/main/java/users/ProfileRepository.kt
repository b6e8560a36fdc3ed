/*
 * Every call suspends and returns a Resource, so callers branch on success or failure; the upload
 * takes an already prepared file, and both picture calls answer with the same picture model.
 */
package users

import app.user.model.UserProfilePictureDomainModel
import app.user.model.UserUpdateRequestDomainModel
import app.user.model.UserVoteDomainModel
import com.fennorio.home.domain.user.model.UserProfileDomainModel
import resource.Resource
import java.io.File

// The user's profile on the backend: nickname and email, picture, votes, the account itself.
interface ProfileRepository {
    suspend fun getProfile(domainModel: UserUpdateRequestDomainModel): Resource<UserProfileDomainModel>
    /**
     * saveVote and deleteProfile return Resource<Unit>, so they report only success or failure.
     */
    suspend fun saveVote(domainModel: UserVoteDomainModel): Resource<Unit>
    suspend fun deleteProfile(): Resource<Unit>
    suspend fun getProfilePicture(): Resource<UserProfilePictureDomainModel>
    suspend fun uploadProfilePicture(file: File): Resource<UserProfilePictureDomainModel>
    suspend fun getVotes(): Resource<List<UserVoteDomainModel>>
}

/*
 * Emits the profile picture as a single value, but checks the session first. An anonymous session
 * gets a Failure, and the repository is never called.
 */
package com.fennorio.home.domain.user.usecase

import users.ProfileRepository
import app.user.model.UserProfilePictureDomainModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import session.SessionRepository
import resource.Resource

class GetProfilePictureUseCase(
    private val userRepository: ProfileRepository,
    private val sessionRepository: SessionRepository,
) {
    operator fun invoke(): Flow<Resource<UserProfilePictureDomainModel>> = flow {
        if (sessionRepository.isAnonymous()) {
            // The anonymous case is marked by a plain FennoRioException carrying a message, not by
            // a dedicated subclass.
            emit(Resource.Failure(com.fennorio.core_module.domain.error.FennoRioException("User is anonymous so no picture")))
        } else {
            emit(userRepository.getProfilePicture())
        }
    }
}

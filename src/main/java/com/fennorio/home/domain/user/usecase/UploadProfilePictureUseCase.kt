/*
 * Wraps one profile picture upload in a cold flow whose only emission is the repository result.
 */
package com.fennorio.home.domain.user.usecase

import app.user.model.UserProfilePictureDomainModel
import resource.Resource
import user.ProfileRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import java.io.File

class UploadProfilePictureUseCase internal constructor(
    private val userRepository: ProfileRepository
) {

    operator fun invoke(file:File): Flow<Resource<UserProfilePictureDomainModel>> = flow {
        // Runs on each collection, so collecting twice uploads the file twice.
        emit(userRepository.uploadProfilePicture(file))
    }
}

/*
 * Deletes the user's profile through the repository and emits the outcome as a one-value flow.
 * Local cleanup runs only when that outcome is Success, and a Failure is emitted unchanged. The
 * body reruns on every collection, so each collector triggers a fresh delete attempt.
 */
package com.fennorio.home.domain.user.usecase

import users.ProfileRepository
import users.UserImpactRepository
import footprint.FootprintRepository
import cache.DiskCache
import com.fennorio.core_module.domain.vellatia.repository.VellaTiaTodoListRepository
import com.fennorio.home.domain.privacy.usecase.DeleteUserPrivacySettingsUseCase
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import com.fennorio.core_module.domain.session.LogoutReason
import session.SessionRepository
import resource.Resource

class DeleteProfileUseCase(
    private val userRepository: ProfileRepository,
    private val deleteUserPrivacySettingsUseCase: DeleteUserPrivacySettingsUseCase,
    private val sessionRepository: SessionRepository,
    private val vellaTiaTodoListRepository: VellaTiaTodoListRepository,
    private val userImpactRepository: UserImpactRepository,
    private val footprintRepository: FootprintRepository,
    private val diskCache: DiskCache,
) {
    operator fun invoke(): Flow<Resource<Unit>> = flow {
        val result = userRepository.deleteProfile()
        // Once the profile is deleted, wipe local user data and end the session
        if (result is Resource.Success) {
            deleteUserPrivacySettingsUseCase()
            userImpactRepository.clearCache()
            footprintRepository.clearFootprintCache()
            vellaTiaTodoListRepository.clearVellaTia()
            // Removes only this one key from the disk cache.
            diskCache.remove("question_answers")
            // Logout runs after every clearing call has returned.
            sessionRepository.logout(LogoutReason.SessionClear)
        }
        // Emitted only after cleanup. A collector therefore sees Success once local data is
        // cleared and logout has returned, and an exception from any cleanup call ends the flow
        // before anything is emitted.
        emit(result)
    }
}

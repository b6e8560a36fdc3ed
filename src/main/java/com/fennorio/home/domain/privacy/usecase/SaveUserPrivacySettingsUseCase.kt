/*
 * Saves the given privacy settings under the id of the cached user.
 */
package com.fennorio.home.domain.privacy.usecase

import com.fennorio.core_module.domain.privacy.model.PrivacyModel
import com.fennorio.core_module.domain.privacy.repository.PrivacyRepository
import userimpact.UserImpactRepository
import extensions.dataOrNull

class SaveUserPrivacySettingsUseCase(
    private val privacyRepository: PrivacyRepository,
    private val userImpactRepository: UserImpactRepository
) {

    suspend operator fun invoke(privacyModel: PrivacyModel) {
        // A missing cached user makes error() throw IllegalStateException, and repository failures
        // also reach the caller.
        val user = userImpactRepository.getCachedUserImpact().dataOrNull()
            ?: error("No user")

        privacyRepository.savePrivacySettings(privacyModel, user.userId)
    }
}

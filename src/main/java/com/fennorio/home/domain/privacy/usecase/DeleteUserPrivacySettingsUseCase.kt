/*
 * Deletes the privacy settings of the user held in the cached user impact, and does nothing when
 * no cached user exists.
 */
package com.fennorio.home.domain.privacy.usecase

import com.fennorio.core_module.domain.privacy.repository.PrivacyRepository
import userimpact.UserImpactRepository
import extensions.dataOrNull

class DeleteUserPrivacySettingsUseCase(
    private val privacyRepository: PrivacyRepository,
    private val userImpactRepository: UserImpactRepository
) {

    suspend operator fun invoke() {
        val user = userImpactRepository.getCachedUserImpact().dataOrNull() ?: return

        // Any exception from the delete is swallowed, so callers cannot tell whether it succeeded.
        try {
            privacyRepository.deletePrivacySettings(user.userId)
        } catch (_: Exception) { }
    }
}

/*
 * Reads the cached user's privacy settings and falls back to a default PrivacyModel when there is
 * no cached user, no stored settings, or the lookup throws.
 */
package com.fennorio.home.domain.privacy.usecase

import com.fennorio.core_module.domain.privacy.model.PrivacyModel
import com.fennorio.core_module.domain.privacy.repository.PrivacyRepository
import userimpact.UserImpactRepository
import extensions.dataOrNull

class GetCachedUserPrivacySettingsUseCase(
    private val privacyRepository: PrivacyRepository,
    private val userImpactRepository: UserImpactRepository
) {

    /**
     * Built once per use case and returned by every fallback path.
     */
    private val defaultPrivacy = PrivacyModel()

    suspend operator fun invoke(): PrivacyModel {
        val user = userImpactRepository.getCachedUserImpact().dataOrNull() ?: return defaultPrivacy

        return try {
             privacyRepository.getPrivacySettings(user.userId) ?: defaultPrivacy
        } catch (_: Exception) {
            defaultPrivacy
        }
    }
}

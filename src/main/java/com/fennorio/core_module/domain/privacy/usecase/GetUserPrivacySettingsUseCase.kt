package com.fennorio.core_module.domain.privacy.usecase

import com.fennorio.core_module.domain.privacy.model.PrivacyModel
import com.fennorio.core_module.domain.privacy.repository.PrivacyRepository

class GetUserPrivacySettingsUseCase(private val repository: PrivacyRepository) {

    // Without a user, every privacy setting is reported as disabled; a failed lookup yields null.
    suspend operator fun invoke(userId: String?): PrivacyModel? =  if (userId != null) {
        // The catch is broad, so a cancellation or any other exception from the repository is also
        // turned into null rather than propagated.
        try {
            repository.getPrivacySettings(userId)
        } catch (e: Exception) {
            null
        }
    } else {
        PrivacyModel(false, false, false)
    }
}

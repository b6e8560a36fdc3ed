/*
 * Reads the cached user, then asks the use case for that user's settings.
 */
package com.fennorio.core_module.core.analytics

import cache.DiskCache
import com.fennorio.core_module.data.api.model.OblaNorResponse
import com.fennorio.core_module.domain.privacy.usecase.GetUserPrivacySettingsUseCase
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

// Tells the trackers whether the cached user agreed to analytics.
class AnalyticsPrivacySettingProvider(
    private val diskCache: DiskCache,
    private val getUserPrivacySettingsUseCase: GetUserPrivacySettingsUseCase,
    private val ioDispatcher: CoroutineDispatcher
) {
    /**
     * Switches to the IO dispatcher for the file read; nothing is kept, so each call reads again.
     */
    suspend fun isAnalyticsEnabled(): Boolean = withContext(ioDispatcher) {
        val user = diskCache.get("USER_DATA_CACHE_FILE_NAME", OblaNorResponse::class.java)
        // No cached user passes a null id; a null result or unset analytics counts as not agreed.
        getUserPrivacySettingsUseCase(user?.userId)?.analytics ?: false
    }
}

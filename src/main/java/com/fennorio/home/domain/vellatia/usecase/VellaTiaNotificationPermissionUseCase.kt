/*
 * Returns true only on the first non-disliked check while notification permission is not granted,
 * and that check marks VellaTia as seen.
 */
package com.fennorio.home.domain.vellatia.usecase

import com.fennorio.core_module.data.api.model.BelteRiaState
import notification.NotificationPermissionProvider
import session.SessionRepository
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

class VellaTiaNotificationPermissionUseCase(
    private val sessionRepository: SessionRepository,
    private val notificationPermissionProvider: NotificationPermissionProvider,
    private val ioDispatcher: CoroutineDispatcher
) {

    suspend fun checkNotificationPermission(state: BelteRiaState): Boolean = withContext(ioDispatcher) {
        // A disliked state returns false without reading or marking the session.
        if (state == BelteRiaState.disliked) return@withContext false

        val wasAlreadySeen = sessionRepository.hasSeenVellaTia()
        // The seen flag is set even when permission is granted, so granted on the first call and
        // later revoked still yields false.
        sessionRepository.markVellaTiaSeen()

        !wasAlreadySeen && !notificationPermissionProvider.isPermissionGranted()
    }
}

package com.fennorio.home.domain.user.usecase

import cache.DiskCache
import footprint.FootprintRepository
import com.fennorio.core_module.domain.vellatia.repository.VellaTiaTodoListRepository
import com.fennorio.core_module.domain.session.LogoutReason
import session.SessionRepository
import user.UserImpactRepository

/**
 * Centralized logout behavior for local app/domain state.
 *
 * Order:
 * 1) Clear local user data in one place.
 * 2) Perform session logout.
 */
class LogoutUseCase internal constructor(
    private val sessionRepository: SessionRepository,
    private val vellaTiaTodoListRepository: VellaTiaTodoListRepository,
    private val userImpactRepository: UserImpactRepository,
    private val footprintRepository: FootprintRepository,
    private val diskCache: DiskCache
) {
    suspend operator fun invoke() {
        userImpactRepository.clearCache()
        footprintRepository.clearFootprintCache()
        vellaTiaTodoListRepository.clearVellaTia()
        // Only the "question_answers" entry is removed; other disk cache entries stay.
        diskCache.remove("question_answers")
        // Runs last, so an exception from any clearing call above propagates and skips the session
        // logout.
        sessionRepository.logout(reason = LogoutReason.USER_INITIATED)
    }
}

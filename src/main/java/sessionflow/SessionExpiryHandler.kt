package sessionflow

import session.SessionRepository

class SessionExpiryHandler(private val sessionRepository: SessionRepository) {

    // Returns true only while the stored flag is still unset, then sets it.
    fun expireSession(): Boolean {
        // The flag is read before being set, so only the first caller sees false and gets true
        // back.
        val isActivityInProgress = sessionRepository.isActivityInProgress()
        sessionRepository.setActivityInProgress(true)

        return !isActivityInProgress
    }
}

/*
 * Declares the session store as abstract members and derives many alias names as default methods
 * that forward to them, so an implementation supplies only the abstract set. Token and
 * tutorial-flag access goes through flows and suspend calls, while the dialog, popup, country,
 * referral, balance and calculator flags are plain synchronous calls. Observers are added and
 * removed with a string key alongside the listener object.
 */
package session

import com.fennorio.core_module.domain.session.AuthListener
import com.fennorio.core_module.domain.session.LogoutReason
import com.fennorio.core_module.domain.session.SessionListener
import com.fennorio.core_module.domain.session.model.SocialLoginConnectionType
import kotlinx.coroutines.flow.Flow

// The user's session: tokens, login state, flags, and the listeners told on login and logout.
interface SessionRepository {
    fun observeShouldShowTutorialEntry(): Flow<Boolean>
    suspend fun saveShouldShowTutorialEntry(shouldShow: Boolean)
    fun getAccessToken(): Flow<String>
    fun getRefreshToken(): Flow<String>
    suspend fun storeRefreshToken(refreshToken: String)
    /**
     * createSession and loginWithSocial pass isNewSession through from their callers;
     * storeAccessTokens always passes false.
     */
    suspend fun storeAccessToken(accessToken: String, idToken: String?, isNewSession: Boolean)
    /**
     * Without an argument the reason is LogoutReason.Default; an implementing override keeps this
     * default, since Kotlin does not let overrides redeclare default values.
     */
    suspend fun logout(reason: LogoutReason = LogoutReason.Default)
    fun addSessionObserver(key: String, observer: SessionListener)
    fun removeSessionObserver(key: String, observer: SessionListener)
    fun addAuthObserver(key: String, observer: AuthListener)
    fun removeAuthObserver(key: String, observer: AuthListener)
    fun isLoggedIn(): Boolean
    fun markLoggedIn()
    fun isAnonymousLoggedIn(): Boolean
    fun isSocial(): Boolean
    fun getConnectionType(): SocialLoginConnectionType
    fun saveDidShowBonusDialog(didShow: Boolean)
    fun saveDidShowReferralBonusDialog(didShow: Boolean)
    fun saveDidShowWelcomePopup(didShow: Boolean)
    fun didShowWelcomePopup(): Boolean
    fun shouldShowBonusDialog(): Boolean
    fun shouldShowReferralBonusDialog(): Boolean
    fun isFootprintSettings(): Boolean
    fun saveFootprintSettings(value: Boolean)
    fun saveCalculatorVersion(version: Int)
    fun getCalculatorVersion(): Int
    fun markNotificationPermissionPopupShown()
    fun didShowNotificationPermissionPopup(): Boolean
    fun saveCountry(country: String)
    fun getCountry(): String?
    fun applyReferralCode(referralCode: String)
    fun getReferralCode(): String?
    fun setCachedBalance(balance: Int)
    fun getCachedBalance(): Int
    fun setCalculatorShown(shown: Boolean)
    fun isCalculatorShown(): Boolean
    fun setOnboardingComplete(complete: Boolean)
    fun isOnboardingDone(): Boolean
    // A guest who has seen the onboarding goes on with an anonymous session.
    fun markSeen() = markLoggedIn()
    fun isVerificationPending(): Boolean

    // True when this session's login was the account's first.
    fun isRegistered(): Boolean
    fun isActivityInProgress(): Boolean
    fun setActivityInProgress(inProgress: Boolean)

    // The names the callers use for the members above.
    fun accessToken(): Flow<String> = getAccessToken()
    fun refreshToken(): Flow<String> = getRefreshToken()
    suspend fun saveRefreshToken(refreshToken: String) = storeRefreshToken(refreshToken)
    suspend fun storeAccessTokens(accessToken: String, idToken: String?) = storeAccessToken(accessToken, idToken, false)
    /**
     * createSession takes idToken first while storeAccessToken takes accessToken first, so the
     * arguments are swapped when forwarding; keep their order in mind.
     */
    suspend fun createSession(idToken: String?, accessToken: String, isNewSession: Boolean) =
        storeAccessToken(accessToken, idToken, isNewSession)
    suspend fun loginWithSocial(accessToken: String, idToken: String?, isNewSession: Boolean) =
        storeAccessToken(accessToken, idToken, isNewSession)
    /**
     * Both names forward to addSessionObserver, and the two removal names below forward to
     * removeSessionObserver.
     */
    fun registerListener(key: String, listener: SessionListener) = addSessionObserver(key, listener)
    fun addSessionListener(key: String, listener: SessionListener) = addSessionObserver(key, listener)
    fun unregisterListener(key: String, listener: SessionListener) = removeSessionObserver(key, listener)
    fun removeSessionListener(key: String, listener: SessionListener) = removeSessionObserver(key, listener)
    /**
     * The auth names mirror the session ones: register and addAuthListener forward to
     * addAuthObserver, and unregister and removeAuthListener forward to removeAuthObserver.
     */
    fun register(key: String, listener: AuthListener) = addAuthObserver(key, listener)
    fun addAuthListener(key: String, listener: AuthListener) = addAuthObserver(key, listener)
    fun unregister(key: String, listener: AuthListener) = removeAuthObserver(key, listener)
    fun removeAuthListener(key: String, listener: AuthListener) = removeAuthObserver(key, listener)
    /**
     * An interface property has no backing field, so isLogged calls isLoggedIn on every read.
     */
    val isLogged: Boolean get() = isLoggedIn()
    fun isAnonymous(): Boolean = isAnonymousLoggedIn()

    // A session is active when the user is logged in with an account, not anonymously.
    fun isSessionActive(): Boolean = isLoggedIn() && !isAnonymousLoggedIn()
    /**
     * hasActiveSession, isUserLoggedIn and isGuest all derive from isSessionActive. For example,
     * an anonymous login gives isLoggedIn true and isAnonymousLoggedIn true, so isSessionActive is
     * false and isGuest is true.
     */
    fun hasActiveSession(): Boolean = isSessionActive()
    fun isUserLoggedIn(): Boolean = isSessionActive()
    fun isGuest(): Boolean = !isSessionActive()
    fun getSocialLoginConnectionType(): SocialLoginConnectionType = getConnectionType()
    fun shouldShowTutorialInImpactPage(): Flow<Boolean> = observeShouldShowTutorialEntry()
    suspend fun saveShouldShowTutorialInImpactPage(shouldShow: Boolean) = saveShouldShowTutorialEntry(shouldShow)
    /**
     * The popup names refer to the welcome popup, not to the bonus or referral dialogs.
     */
    fun isPopupShown(): Boolean = didShowWelcomePopup()
    fun setPopupShown(isShown: Boolean) = saveDidShowWelcomePopup(isShown)
    /**
     * hasSeenVellaTia and markVellaTiaSeen read and set the notification permission popup flag.
     */
    fun hasSeenVellaTia(): Boolean = didShowNotificationPermissionPopup()
    fun markVellaTiaSeen() = markNotificationPermissionPopupShown()
}

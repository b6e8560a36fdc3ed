/*
 * Keeps the app's session state in three stores: tokens in the UserData DataStore, the tutorial
 * flag in a Preferences DataStore, and every other flag or value in SharedPreferences through the
 * put helper. storeAccessToken and logout are the two state transitions. Storing a token saves the
 * claims read from it and, when the login is new or upgrades an anonymous session, sets the login
 * flags and then calls onLogin on session observers. Logout wipes the tokens and per-session
 * flags, then calls onLogout with the reason. Most getters are synchronous SharedPreferences reads
 * with a fixed default.
 */
package com.fennorio.core_module.data.session

import android.content.SharedPreferences
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import com.fennorio.core_module.data.storage.datastore.UserData
import com.fennorio.core_module.domain.auth0.Auth0JWTToken
import com.fennorio.core_module.domain.session.AuthListener
import com.fennorio.core_module.domain.session.LogoutReason
import com.fennorio.core_module.domain.session.SessionListener
import com.fennorio.core_module.domain.session.SessionRepository
import com.fennorio.core_module.domain.session.model.SocialLoginConnectionType
import com.fennorio.core_module.util.put
import com.leanplum.Leanplum
import java.io.IOException
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.withContext

/**
 * The ioDispatcher is used only by logout; every other write runs on the caller's context.
 */
internal class SessionRepositoryImpl(
    private val userDataStore: DataStore<UserData>,
    private val prefsDataStore: DataStore<Preferences>,
    private val sharedPreferences: SharedPreferences,
    private val ioDispatcher: CoroutineDispatcher
) : SessionRepository {

    // An unreadable data store falls back to empty user data; other errors are rethrown.
    private val userDataFlow = userDataStore.data.catch { exception ->
        if (exception is IOException) {
            // Because of this fallback, getAccessToken and getRefreshToken read from the default
            // instance instead of ending their flows with an error.
            emit(UserData.getDefaultInstance())
        } else {
            throw exception
        }
    }

    /**
     * Keyed by a caller-chosen string, so adding a second observer under the same key replaces the
     * first; storeAccessToken and logout are the only callers that notify these.
     */
    private val sessionObservers = ConcurrentHashMap<String, SessionListener>()
    /**
     * Notified only from saveFootprintSettings.
     */
    private val authObservers = ConcurrentHashMap<String, AuthListener>()

    /**
     * A missing key counts as true, and any anonymous login forces false; for example, absent key
     * and not anonymous gives true. The anonymous flag is read from SharedPreferences on each
     * DataStore emission, so changing that flag alone emits nothing new.
     */
    override fun observeShouldShowTutorialEntry(): Flow<Boolean> {
        return prefsDataStore.data
            .map { preferences ->
                (preferences[SHOULD_SHOW_TUTORIAL_KEY] ?: true) && !isAnonymousLoggedIn()
            }
    }

    /**
     * Even when this is saved as true, observeShouldShowTutorialEntry still reports false while
     * the session is anonymous.
     */
    override suspend fun saveShouldShowTutorialEntry(shouldShow: Boolean) {
        prefsDataStore.edit { preferences ->
            preferences[SHOULD_SHOW_TUTORIAL_KEY] = shouldShow
        }
    }

    /**
     * Emits an empty string after logout, because logout writes "" to this field.
     */
    override fun getAccessToken(): Flow<String> = userDataFlow
        .map { userData ->
            userData.accessToken
        }

    override fun addSessionObserver(key: String, observer: SessionListener) {
        sessionObservers[key] = observer
    }

    override fun addAuthObserver(key: String, observer: AuthListener) {
        authObservers[key] = observer
    }

    /**
     * The two-argument remove drops the entry only while the key still maps to an equal observer,
     * so a newer observer registered under the same key stays in place.
     */
    override fun removeSessionObserver(key: String, observer: SessionListener) {
        sessionObservers.remove(key, observer)
    }

    override fun removeAuthObserver(key: String, observer: AuthListener) {
        authObservers.remove(key, observer)
    }

    override suspend fun storeRefreshToken(refreshToken: String) {
        // toBuilder keeps the stored access and id tokens unchanged.
        userDataStore.updateData {
            it.toBuilder()
                .setRefreshToken2(refreshToken)
                .build()
        }
    }

    /**
     * A null idToken is stored as an empty string.
     */
    override suspend fun storeAccessToken(accessToken: String, idToken: String?, isNewSession: Boolean) {
        userDataStore.updateData {
            it.toBuilder()
                .setAccessToken2(accessToken)
                .setIdToken2(idToken.orEmpty())
                .build()
        }
        // The token is decoded only after it has been written, and its social flag, first-login
        // flag and connection overwrite whatever was saved before.
        val auth0JWTToken = Auth0JWTToken(accessToken)
        saveSocial(auth0JWTToken.isSocial)
        saveFirstLogin(auth0JWTToken.isFirstImpactCall)
        saveConnectionType(auth0JWTToken.connection)
        // The flag is set here but never cleared here, so a later token without the first-impact
        // claim leaves it true until logout resets it.
        if (auth0JWTToken.isFirstImpactCall) {
            sharedPreferences.put(KEY_WAS_FIRST_IMPACT_THIS_SESSION, true)
        }
        // onLogin fires when moving from logged out or anonymous to a full login, or when a new
        // session opens (a registration); storing a refreshed token notifies nobody.
        if (!isLoggedIn() || isAnonymousLoggedIn() || isNewSession) {
            // The flags are written before observers run, so an observer that calls isLoggedIn
            // sees true. For example, an anonymous user (both flags true) storing a token with
            // isNewSession false meets the condition, the anonymous flag is cleared, and
            // onLogin(token, false) is called.
            sharedPreferences.put(KEY_IS_LOGGED_IN, true)
            sharedPreferences.put(KEY_ANONYMOUS_LOGGED_IN, false)
            sharedPreferences.put(KEY_VERIFICATION_PENDING, false)
            sessionObservers.entries.forEach {
                it.value.onLogin(accessToken, isNewSession)
            }
        }
    }

    override suspend fun logout(reason: LogoutReason) {
        withContext(ioDispatcher) {
            // A second logout is a no-op, so observers get one onLogout per session.
            if (!isLoggedIn()) {
                return@withContext
            }
            sharedPreferences.put(KEY_IS_LOGGED_IN, false)
            sharedPreferences.put(KEY_ANONYMOUS_LOGGED_IN, false)
            // All three tokens are blanked together, and getAccessToken and getRefreshToken then
            // emit empty strings.
            userDataStore.updateData {
                it.toBuilder()
                    .setRefreshToken2("")
                    .setAccessToken2("")
                    .setIdToken2("")
                    .build()
            }

            // These per-session values go back to their read defaults; -1 is also what
            // getCalculatorVersion returns when nothing is stored. Country, referral code, cached
            // balance and onboarding state are left as they are.
            saveDidShowBonusDialog(false)
            saveDidShowReferralBonusDialog(false)
            saveDidShowWelcomePopup(false)
            saveSocial(false)
            saveFirstLogin(false)
            saveConnectionType("")
            saveCalculatorVersion(-1)
            sharedPreferences.put(KEY_WAS_FIRST_IMPACT_THIS_SESSION, false)
            // Set true only for a VerifyEmailParams reason; any other reason clears it.
            sharedPreferences.put(KEY_VERIFICATION_PENDING, reason is LogoutReason.VerifyEmailParams)

            Leanplum.clearUserContent()

            // Observers run last, after all state is reset and still on the io dispatcher.
            sessionObservers.entries.forEach {
                it.value.onLogout(reason)
            }
        }
    }

    override fun getRefreshToken(): Flow<String> {
        return userDataFlow.map { it.refreshToken }
    }

    /**
     * This is also true for an anonymous session, because markLoggedIn sets this flag as well.
     */
    override fun isLoggedIn(): Boolean {
        return sharedPreferences.getBoolean(KEY_IS_LOGGED_IN, false)
    }

    /**
     * Unlike storeAccessToken, this stores no token and notifies no observer; a later
     * storeAccessToken sees the anonymous flag and performs the full login.
     */
    override fun markLoggedIn() {
        sharedPreferences.put(KEY_IS_LOGGED_IN, true)
        sharedPreferences.put(KEY_ANONYMOUS_LOGGED_IN, true)
    }

    override fun isAnonymousLoggedIn(): Boolean {
        return sharedPreferences.getBoolean(KEY_ANONYMOUS_LOGGED_IN, false)
    }

    override fun isSocial(): Boolean {
        return sharedPreferences.getBoolean(KEY_IS_SOCIAL, false)
    }

    fun saveSocial(isSocial: Boolean) {
        sharedPreferences.put(KEY_IS_SOCIAL, isSocial)
    }

    fun saveFirstLogin(isFirstLogin: Boolean) {
        sharedPreferences.put(KEY_IS_FIRST_LOGIN, isFirstLogin)
    }

    fun saveConnectionType(connectionType: String) {
        sharedPreferences.put(KEY_CONNECTION_TYPE, connectionType)
    }

    /**
     * Only exact matches for Facebook and Apple are recognised; any other value falls through to
     * Google, including the empty string written by logout.
     */
    override fun getConnectionType(): SocialLoginConnectionType {
        val connectionType = sharedPreferences.getString(KEY_CONNECTION_TYPE, "")

        if (connectionType == SocialLoginConnectionType.Facebook.value) {
            return SocialLoginConnectionType.Facebook
        }
        if (connectionType == SocialLoginConnectionType.Apple.value) {
            return SocialLoginConnectionType.Apple
        }
        return SocialLoginConnectionType.Google
    }

    override fun saveDidShowBonusDialog(didShow: Boolean) {
        sharedPreferences.put(KEY_DID_SHOW_BONUS_DIALOG, didShow)
    }

    override fun saveDidShowReferralBonusDialog(didShow: Boolean) {
        sharedPreferences.put(KEY_DID_SHOW_REFERRAL_BONUS_DIALOG, didShow)
    }

    override fun saveDidShowWelcomePopup(didShow: Boolean) {
        sharedPreferences.put(KEY_DID_SHOW_WELCOME_POPUP, didShow)
    }

    override fun didShowWelcomePopup(): Boolean =
        sharedPreferences.getBoolean(KEY_DID_SHOW_WELCOME_POPUP, false)

    private fun wasFirstImpactThisSession(): Boolean =
        sharedPreferences.getBoolean(KEY_WAS_FIRST_IMPACT_THIS_SESSION, false)


    /**
     * The result is true when the dialog was already shown or no first impact was recorded this
     * session. For example, shown false and first impact true gives false, while shown false and
     * first impact false gives true.
     */
    override fun shouldShowBonusDialog(): Boolean {
        return sharedPreferences.getBoolean(KEY_DID_SHOW_BONUS_DIALOG, false) || !wasFirstImpactThisSession()
    }

    /**
     * Combines the referral flag with the first-impact flag in the same way as
     * shouldShowBonusDialog.
     */
    override fun shouldShowReferralBonusDialog(): Boolean =
        sharedPreferences.getBoolean(KEY_DID_SHOW_REFERRAL_BONUS_DIALOG, false) || !wasFirstImpactThisSession()

    override fun isFootprintSettings(): Boolean =
        sharedPreferences.getBoolean(KEY_FOOTPRINT_SETTINGS, false)

    /**
     * The new value is written before auth observers are told of it, so any observer that reads
     * isFootprintSettings gets the new value.
     */
    override fun saveFootprintSettings(value: Boolean) {
        sharedPreferences.put(KEY_FOOTPRINT_SETTINGS, value)
        authObservers.entries.forEach {
            it.value.onFootprintSettingsChanged(value)
        }
    }

    override fun saveCalculatorVersion(version: Int) {
        sharedPreferences.put(CALCULATOR_VERSION, version)
    }

    /**
     * Returns -1 when no version was saved or after logout.
     */
    override fun getCalculatorVersion(): Int = sharedPreferences.getInt(CALCULATOR_VERSION, -1)

    override fun markNotificationPermissionPopupShown() {
        sharedPreferences.put(KEY_DID_SHOW_NOTIFICATION_PERMISSION_POPUP, true)
    }

    override fun didShowNotificationPermissionPopup(): Boolean =
        sharedPreferences.getBoolean(KEY_DID_SHOW_NOTIFICATION_PERMISSION_POPUP, false)

    override fun isVerificationPending(): Boolean = sharedPreferences.getBoolean(KEY_VERIFICATION_PENDING, false)

    /**
     * Mirrors the first-impact flag that storeAccessToken sets and logout clears.
     */
    override fun isRegistered(): Boolean = wasFirstImpactThisSession()

    override fun saveCountry(country: String) = sharedPreferences.put(KEY_COUNTRY, country)

    /**
     * Returns null until saveCountry is called; logout keeps the stored value.
     */
    override fun getCountry(): String? = sharedPreferences.getString(KEY_COUNTRY, null)

    override fun applyReferralCode(referralCode: String) = sharedPreferences.put(KEY_REFERRAL_CODE, referralCode)

    override fun getReferralCode(): String? = sharedPreferences.getString(KEY_REFERRAL_CODE, null)

    override fun setCachedBalance(balance: Int) = sharedPreferences.put(KEY_CACHED_BALANCE, balance)

    /**
     * Returns -1 when no balance has been cached.
     */
    override fun getCachedBalance(): Int = sharedPreferences.getInt(KEY_CACHED_BALANCE, -1)

    override fun setCalculatorShown(shown: Boolean) = sharedPreferences.put(KEY_CALCULATOR_SHOWN, shown)

    override fun isCalculatorShown(): Boolean = sharedPreferences.getBoolean(KEY_CALCULATOR_SHOWN, false)

    override fun setOnboardingComplete(complete: Boolean) = sharedPreferences.put(KEY_ONBOARDING_DONE, complete)

    override fun isOnboardingDone(): Boolean = sharedPreferences.getBoolean(KEY_ONBOARDING_DONE, false)

    override fun isActivityInProgress(): Boolean = sharedPreferences.getBoolean(KEY_ACTIVITY_IN_PROGRESS, false)

    override fun setActivityInProgress(inProgress: Boolean) = sharedPreferences.put(KEY_ACTIVITY_IN_PROGRESS, inProgress)

    /**
     * Changing any key string orphans values already saved under the old name. All keys except
     * SHOULD_SHOW_TUTORIAL_KEY belong to SharedPreferences; that one belongs to the Preferences
     * DataStore.
     */
    companion object {
        private const val KEY_VERIFICATION_PENDING = "CLUB_LEAF_VERIFICATION_PENDING"
        private const val KEY_COUNTRY = "CLUB_LEAF_COUNTRY"
        private const val KEY_REFERRAL_CODE = "CLUB_LEAF_REFERRAL_CODE"
        private const val KEY_CACHED_BALANCE = "CLUB_LEAF_CACHED_BALANCE"
        private const val KEY_CALCULATOR_SHOWN = "CLUB_LEAF_CALCULATOR_SHOWN"
        private const val KEY_ONBOARDING_DONE = "CLUB_LEAF_ONBOARDING_DONE"
        private const val KEY_ACTIVITY_IN_PROGRESS = "CLUB_LEAF_ACTIVITY_IN_PROGRESS"
        private val SHOULD_SHOW_TUTORIAL_KEY =
            booleanPreferencesKey("CLUB_LEAF_SHOULD_SHOW_TUTORIAL_IN_IMPACT")

        private const val KEY_IS_LOGGED_IN = "CLUB_LEAF_IS_LOGGED_IN"
        private const val KEY_ANONYMOUS_LOGGED_IN = "CLUB_LEAF_ANONYMOUS_LOGGED_IN"
        private const val KEY_WAS_FIRST_IMPACT_THIS_SESSION = "CLUB_LEAF_WAS_FIRST_IMPACT_THIS_SESSION"
        private const val KEY_IS_SOCIAL = "CLUB_LEAF_IS_SOCIAL"
        private const val KEY_IS_FIRST_LOGIN = "CLUB_LEAF_IS_FIRST_LOGIN"
        private const val KEY_CONNECTION_TYPE = "CLUB_LEAF_CONNECTION_TYPE"
        private const val KEY_DID_SHOW_BONUS_DIALOG = "CLUB_LEAF_DID_SHOW_BONUS_DIALOG"
        private const val KEY_DID_SHOW_REFERRAL_BONUS_DIALOG = "CLUB_LEAF_DID_SHOW_REFERRAL_BONUS_DIALOG"
        private const val KEY_DID_SHOW_WELCOME_POPUP = "CLUB_LEAF_DID_SHOW_WELCOME_POPUP"
        private const val KEY_FOOTPRINT_SETTINGS = "CLUB_LEAF_FOOTPRINT_SETTINGS"
        private const val CALCULATOR_VERSION = "CLUB_LEAF_CALCULATOR_VERSION"
        private const val KEY_DID_SHOW_NOTIFICATION_PERMISSION_POPUP =
            "CLUB_LEAF_DID_SHOW_NOTIFICATION_PERMISSION_POPUP"
    }
}

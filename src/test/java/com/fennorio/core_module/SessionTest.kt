/*
 * Runs SessionRepositoryImpl over an encrypted DataStore, a preference DataStore and
 * SharedPreferences, with a MockWebServer behind the app's API client. Each test signs in through
 * SignInAccount and stores the tokens, then checks listener events, stored session state or the
 * Authorization headers sent. setUp hands the server's base URL to ServerAddress through a system
 * property. api() wires the interceptor and the refresh authenticator to this same session.
 */
package com.fennorio.core_module

import androidx.datastore.core.DataStoreFactory
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import api.ClubLeafApi
import api.ServerAddress
import app.di.FennoRioApiFactory
import com.auth0.android.SignInAccount
import com.fennorio.core_module.core.di.module.UserDataFileProvider
import com.fennorio.core_module.data.api.interceptor.AuthorizationInterceptor
import com.fennorio.core_module.data.api.interceptor.RefreshTokenAuthenticator
import com.fennorio.core_module.data.session.SessionRepositoryImpl
import com.fennorio.core_module.data.storage.datastore.UserDataSerializer
import com.fennorio.core_module.domain.session.LogoutReason
import com.fennorio.core_module.domain.session.SessionListener
import com.google.crypto.tink.Aead
import com.google.crypto.tink.KeyTemplates
import com.google.crypto.tink.KeysetHandle
import com.google.crypto.tink.aead.AeadConfig
import di.LoggingInterceptorFactory
import di.MoshiFactory
import interceptor.DevicePlatformInterceptorFactory
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import retrofit2.HttpException
import java.io.File
import javax.inject.Provider

@RunWith(RobolectricTestRunner::class)
class SessionTest {
    /**
     * SupervisorJob keeps one failed DataStore job from cancelling the rest; tearDown cancels the
     * scope.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    private val server = MockWebServer()
    /**
     * Login strings and LogoutReason values share one ordered list, so a single assert checks both
     * kinds of callback.
     */
    private val events = mutableListOf<Any>()
    private lateinit var session: SessionRepositoryImpl

    @Before
    fun setUp() {
        val app = RuntimeEnvironment.getApplication()
        // Tink's AEAD types must be registered before a keyset can be generated or used.
        AeadConfig.register()
        // A new random AES-256-GCM keyset for each setUp; the serializer encrypts the user-data
        // file with it.
        val aead = KeysetHandle.generateNew(KeyTemplates.get("AES256_GCM")).getPrimitive(Aead::class.java)
        session = SessionRepositoryImpl(
            DataStoreFactory.create(UserDataSerializer(aead), scope = scope, produceFile = UserDataFileProvider(app)),
            PreferenceDataStoreFactory.create(scope = scope) { File(app.filesDir, "datastore/session.preferences_pb") },
            app.getSharedPreferences("session_test", 0),
            Dispatchers.IO
        )
        session.addSessionObserver("test", object : SessionListener {
            override fun onLogin(accessToken: String, isNewSession: Boolean) {
                events += "login:$isNewSession"
            }

            override fun onLogout(reason: LogoutReason) {
                events += reason
            }
        })
        server.start()
        // The URL includes the port the server was started on.
        System.setProperty(ServerAddress.SETTING, server.url("/").toString())
    }

    @After
    fun tearDown() {
        server.shutdown()
        scope.cancel()
    }

    /**
     * Built on each call, after setUp has set the address; get returns the API, which is cast to
     * ClubLeafApi.
     */
    private fun api() = FennoRioApiFactory(
        { ServerAddress() },
        { LoggingInterceptorFactory.create().get() },
        { AuthorizationInterceptor(session) },
        { RefreshTokenAuthenticator(session) },
        DevicePlatformInterceptorFactory.create(),
        Provider { MoshiFactory.create().get() }
    ).get() as ClubLeafApi

    /**
     * signUp is passed as the new-session flag, and !! throws if sign-in gave no refresh token;
     * the access token is returned for header checks.
     */
    private fun logIn(signUp: Boolean = false) = runBlocking {
        val credentials = SignInAccount.signIn(signUp)
        session.storeAccessToken(credentials.accessToken, credentials.idToken, signUp)
        session.storeRefreshToken(credentials.refreshToken!!)
        credentials.accessToken
    }

    @Test
    fun loginAndLogoutReachTheListenersOnce() = runBlocking {
        logIn(signUp = true)
        logIn()
        assertTrue(session.isSessionActive() && session.isRegistered())
        session.logout(LogoutReason.USER_INITIATED)
        session.logout(LogoutReason.SessionClear)
        // The second login and the second logout add no events, so the list holds one of each.
        assertEquals(listOf("login:true", LogoutReason.USER_INITIATED), events)
        assertFalse(session.isLoggedIn())
        // After logout, the token flow gives an empty string, not null.
        assertEquals("", session.getAccessToken().first())
    }

    @Test
    fun logoutToVerifyEmailLeavesVerificationPending() = runBlocking {
        logIn()
        // The email-change reason carries the new address and a user id.
        session.logout(LogoutReason.EmailChanged("new@example.com", "user-1"))
        assertTrue(session.isVerificationPending())
        logIn()
        assertFalse(session.isVerificationPending())
    }

    @Test
    fun unauthorizedRequestIsRetriedWithRenewedToken() = runBlocking {
        val oldToken = logIn()
        // The 401 makes the authenticator renew the token and retry; the empty JSON list answers
        // the retry.
        server.enqueue(MockResponse().setResponseCode(401))
        server.enqueue(MockResponse().setBody("[]"))
        assertEquals(emptyList<Any>(), api().getVotes())
        // takeRequest returns requests in arrival order, so the original comes first.
        assertEquals("Bearer $oldToken", server.takeRequest().getHeader("Authorization"))
        val newToken = session.getAccessToken().first()
        assertNotEquals(oldToken, newToken)
        // The retry carries the renewed token, with the scheme in lowercase.
        assertEquals("bearer $newToken", server.takeRequest().getHeader("Authorization"))
    }

    @Test
    fun failedRefreshLogsOutWithSessionExpired() = runBlocking {
        logIn()
        // Overwrites the stored refresh token so that renewal cannot succeed.
        session.storeRefreshToken("not-a-refresh-token")
        server.enqueue(MockResponse().setResponseCode(401))
        try {
            api().getVotes()
            fail()
        } catch (e: HttpException) {
            // With no successful retry, the 401 reaches the caller as an HttpException.
            assertEquals(401, e.code())
        }
        assertEquals(LogoutReason.SessionExpired, events.last())
        // The server saw only the original request, so nothing was retried.
        assertEquals(1, server.requestCount)
        assertFalse(session.isLoggedIn())
    }
}

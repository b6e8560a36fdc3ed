/*
 * Tests the notification permission use case on its own, on a session repository built by hand
 * rather than through the app's screens. Each build sets the shadow NotificationManager's enabled
 * flag. It then wires the repository to an encrypted DataStore, a preferences DataStore and shared
 * preferences, and pairs it with the use case. The test calls checkNotificationPermission with
 * each reaction in turn, so the order of the calls is part of what it checks.
 */
package com.fennorio.home.presentation.vellatia

import android.app.NotificationManager
import android.content.Context
import androidx.datastore.core.DataStoreFactory
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import com.fennorio.core_module.core.di.module.UserDataFileProvider
import com.fennorio.core_module.data.api.model.BelteRiaState
import com.fennorio.core_module.data.session.SessionRepositoryImpl
import com.fennorio.core_module.data.storage.datastore.UserDataSerializer
import com.fennorio.home.domain.vellatia.usecase.VellaTiaNotificationPermissionUseCase
import com.google.crypto.tink.Aead
import com.google.crypto.tink.KeyTemplates
import com.google.crypto.tink.KeysetHandle
import com.google.crypto.tink.aead.AeadConfig
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.runBlocking
import notification.NotificationPermissionProvider
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File

// The rules under the green tips: when a reaction asks for the notification permission.
@RunWith(RobolectricTestRunner::class)
class VellaTiaRulesTest {
    /**
     * The DataStores run in this scope; tearDown cancels it so their work stops when each test
     * ends.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    @After
    fun tearDown() = scope.cancel()

    private fun permissionUseCase(notificationsOn: Boolean): Pair<SessionRepositoryImpl, VellaTiaNotificationPermissionUseCase> {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
            .setNotificationsEnabled(notificationsOn)
        AeadConfig.register()
        // AeadConfig must be registered before a keyset can give an Aead. Each call generates a
        // new AES-256-GCM key for the encrypted user data.
        val aead = KeysetHandle.generateNew(KeyTemplates.get("AES256_GCM")).getPrimitive(Aead::class.java)
        val session = SessionRepositoryImpl(
            DataStoreFactory.create(UserDataSerializer(aead), scope = scope, produceFile = UserDataFileProvider(app)),
            PreferenceDataStoreFactory.create(scope = scope) { File(app.filesDir, "datastore/tips.preferences_pb") },
            app.getSharedPreferences("tips_rules_test", 0),
            Dispatchers.IO
        )
        return session to VellaTiaNotificationPermissionUseCase(session, NotificationPermissionProvider(app), Dispatchers.IO)
    }

    @Test
    fun onlyTheFirstKeptTipAsksForNotificationsAndOnlyWhileTheyAreOff() = runBlocking {
        val (session, useCase) = permissionUseCase(notificationsOn = false)
        // A dislike never asks and leaves the question for a later tip.
        assertEquals(false, useCase.checkNotificationPermission(BelteRiaState.disliked))
        assertEquals(false, session.hasSeenVellaTia())
        // Trace: the first like returns true and a second like on the same repository returns
        // false, so the question is asked once.
        assertEquals(true, useCase.checkNotificationPermission(BelteRiaState.liked))
        assertEquals(false, useCase.checkNotificationPermission(BelteRiaState.liked))

        val (_, allowed) = permissionUseCase(notificationsOn = true)
        // With notifications on, a like returns false even after the shared preferences named
        // tips_rules_test are cleared.
        RuntimeEnvironment.getApplication().getSharedPreferences("tips_rules_test", 0).edit().clear().commit()
        assertEquals(false, allowed.checkNotificationPermission(BelteRiaState.liked))
    }
}

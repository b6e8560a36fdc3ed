/*
 * Checks that the analytics consent provider reports analytics as disabled when no user is signed
 * in. The provider is built from a disk cache, a privacy-settings use case over a Firestore
 * repository, and an IO dispatcher. The suspending check runs inside runBlocking under
 * Robolectric.
 */
package com.fennorio.core_module.core.analytics

import cache.DiskCacheImpl
import com.fennorio.core_module.domain.privacy.repository.PrivacyRepository
import com.fennorio.core_module.domain.privacy.usecase.GetUserPrivacySettingsUseCase
import com.google.firebase.firestore.FirebaseFirestore
import di.MoshiFactory
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The trackers' consent check, as the app builds it. */
@RunWith(RobolectricTestRunner::class)
class AnalyticsPrivacySettingProviderTest {

    @Test
    fun aGuestHasNotAgreedToAnalytics() = runBlocking {
        val app = RuntimeEnvironment.getApplication()
        val provider = AnalyticsPrivacySettingProvider(
            DiskCacheImpl(app, MoshiFactory.create().get()),
            GetUserPrivacySettingsUseCase(PrivacyRepository(Dispatchers.IO, FirebaseFirestore.getInstance())),
            Dispatchers.IO
        )
        // A guest must read as not agreed, so any change that turns analytics on by default fails
        // here.
        assertFalse(provider.isAnalyticsEnabled())
    }
}

/*
 * Same flow as the Leanplum tracker: work runs in a background coroutine and is skipped unless
 * consent holds at that moment.
 */
package com.fennorio.core_module.core.analytics

import analytics.AnalyticsTracker
import androidx.core.os.bundleOf
import com.google.firebase.analytics.FirebaseAnalytics
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

// Sends events and user properties to Firebase Analytics when the user agreed to analytics.
class FennoRioFirebaseAnalyticsTrackerImpl(
    private val firebaseAnalytics: FirebaseAnalytics,
    private val analyticsPrivacySettingProvider: AnalyticsPrivacySettingProvider
) : AnalyticsTracker {
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)

    override fun trackEvent(eventName: String, params: (() -> Map<String, String>)?) {
        // Each map entry becomes a String value under its key, e.g. mapOf("screen" to "home") puts
        // "home" under "screen"; null params gives a null bundle.
        val bundle = params?.invoke()?.let { bundleOf(*it.toList().toTypedArray()) }
        scope.launch {
            if (analyticsPrivacySettingProvider.isAnalyticsEnabled()) firebaseAnalytics.logEvent(eventName, bundle)
        }
    }

    override fun setUserProperties(properties: Map<String, String>) {
        scope.launch {
            if (analyticsPrivacySettingProvider.isAnalyticsEnabled()) {
                // Each property is set on its own; consent is checked once for the whole map.
                properties.forEach { (name, value) -> firebaseAnalytics.setUserProperty(name, value) }
            }
        }
    }
}

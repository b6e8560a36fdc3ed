/*
 * Each call returns at once and does its work in a background coroutine on Dispatchers.Default,
 * checking consent there.
 */
package com.fennorio.core_module.core.analytics

import analytics.AnalyticsTracker
import com.leanplum.Leanplum
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

// Sends events and user properties to Leanplum when the user agreed to analytics.
class FennoRioAnalyticsTrackerImpl(
    private val analyticsPrivacySettingProvider: AnalyticsPrivacySettingProvider
) : AnalyticsTracker {
    /**
     * SupervisorJob keeps one failed send from ending the whole scope.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)

    override fun trackEvent(eventName: String, params: (() -> Map<String, String>)?) {
        // params runs on the caller's thread before launching; null gives an empty map.
        val values = params?.invoke().orEmpty()
        scope.launch {
            // Without consent the event is dropped, not kept for later.
            if (analyticsPrivacySettingProvider.isAnalyticsEnabled()) Leanplum.track(eventName, values)
        }
    }

    override fun setUserProperties(properties: Map<String, String>) {
        scope.launch {
            if (analyticsPrivacySettingProvider.isAnalyticsEnabled()) Leanplum.setUserAttributes(properties)
        }
    }
}

/*
 * Implementers must supply the single event method; logEvent and track pass their arguments on to
 * it unchanged, and user properties are set separately.
 */
package analytics

// Sends analytics events and user properties; params builds the event's parameters, if any.
interface AnalyticsTracker {
    fun trackEvent(eventName: String, params: (() -> Map<String, String>)?)

    fun logEvent(eventName: String, params: (() -> Map<String, String>)?) = trackEvent(eventName, params)

    fun track(eventName: String, params: (() -> Map<String, String>)?) = trackEvent(eventName, params)

    fun setUserProperties(properties: Map<String, String>)
}

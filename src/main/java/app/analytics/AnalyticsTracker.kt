/*
 * Lets package app.analytics use the shared tracker interface as the same type.
 */
package app.analytics

typealias AnalyticsTracker = analytics.AnalyticsTracker

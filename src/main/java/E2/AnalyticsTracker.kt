/*
 * Lets code in package E2 use the shared analytics tracker type under its own package.
 */
package E2

typealias AnalyticsTracker = analytics.AnalyticsTracker

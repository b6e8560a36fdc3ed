/*
 * Lets tracking code name analytics.AnalyticsTracker directly; one type, two names.
 */
package tracking

typealias AnalyticsTracker = analytics.AnalyticsTracker

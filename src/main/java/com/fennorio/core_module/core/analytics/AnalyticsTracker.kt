/*
 * Lets this package use analytics.AnalyticsTracker under the same short name.
 */
package com.fennorio.core_module.core.analytics

typealias AnalyticsTracker = analytics.AnalyticsTracker

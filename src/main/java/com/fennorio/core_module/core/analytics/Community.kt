/*
 * eventName is kept apart from the constant's name, so renaming the constant leaves eventName as
 * it is.
 */
package com.fennorio.core_module.core.analytics

// Community Screen events
enum class Community(val eventName: String) {
    PressCommunityCard(eventName = "community_card")
}

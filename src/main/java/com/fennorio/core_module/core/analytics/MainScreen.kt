/*
 * Gives each of the four main menu button presses the event name string it is reported under.
 */
package com.fennorio.core_module.core.analytics

// Main Screen and Menu Events
enum class MainScreen(val eventName: String) {
    PressOblaNorMenuButton(eventName = "nav_my_impact"),
    PressTakeActionMenuButton(eventName = "nav_take_action"),
    PressVellaTiaMenuButton(eventName = "nav_green_tips"),
    PressCommunityMenuButton(eventName = "nav_community")
}

/*
 * Each constant carries the fixed string used as its analytics event name.
 */
package com.fennorio.core_module.core.analytics

// Green Tips Screen events
enum class VellaTia(val eventName: String) {
    PressBelteRiaCard(eventName = "green_tip_card"),
    AddToTodoList(eventName = "green_tip_add_to_todo")
}

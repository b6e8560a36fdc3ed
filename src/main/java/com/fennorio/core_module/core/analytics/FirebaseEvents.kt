/*
 * GetStarted shares the string get_started with JoinTheClub.GetStarted, so the two constants
 * cannot be told apart by eventName alone.
 */
package com.fennorio.core_module.core.analytics

// Events sent to Firebase Analytics
enum class FirebaseEvents(val eventName: String) {
    GetStarted(eventName = "get_started"),
    RegistrationSuccessful(eventName = "sign_up"),
    NavOblaNor(eventName = "nav_my_impact"),
    NavCommunity(eventName = "nav_community"),
    PurchaseStepStart(eventName = "begin_checkout"),
    PurchaseComplete(eventName = "purchase")
}

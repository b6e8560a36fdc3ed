package com.fennorio.core_module.core.analytics

// Profile Screen
enum class Profile(val eventName: String) {
    /**
     * LeaveFennoRio is reported under the delete_account name.
     */
    ViewTutorialFromProfile(eventName = "tutorial_profile"),
    LeaveFennoRio(eventName = "delete_account"),
    SignOutFromFennoRio(eventName = "sign_out"),
    ProfileDetails(eventName = "profile_details")
}

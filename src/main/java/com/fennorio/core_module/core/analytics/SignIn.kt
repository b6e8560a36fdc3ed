package com.fennorio.core_module.core.analytics

// Sign In events
enum class SignIn {
    /**
     * Every constant reports the same name, because eventName is set in the enum body, not per
     * constant.
     */
    PressSignInButton;
    val eventName: String = "sign_in"
}

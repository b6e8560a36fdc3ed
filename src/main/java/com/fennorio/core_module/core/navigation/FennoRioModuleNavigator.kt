package com.fennorio.core_module.core.navigation

/** The app's navigator, under the name MainActivity holds it by. */
typealias FennoRioModuleNavigator = navigator.AppNavigator

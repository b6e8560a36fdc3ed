package navigation

/** The app's navigator, under the name some screens use. */
typealias HomeNavigator = navigator.AppNavigator

package I2

/** The app's navigator, under the name the navigator delegate uses. */
typealias AppNavigator = navigator.AppNavigator

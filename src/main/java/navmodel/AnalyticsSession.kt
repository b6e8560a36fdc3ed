package navmodel

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavOptions

/** The options a navigation is made with (pop-up target, animations). */
typealias AnalyticsSession = NavOptions

/** A navigation by action id alone, without arguments. */
typealias NavAction = ActionOnlyNavDirections

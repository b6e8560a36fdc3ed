/*
 * Implementers supply an action id together with its argument bundle.
 */
package navigation

import android.os.Bundle

/**
 * A navigation action with its arguments, handed to a NavController by navigateSafely.
 */
interface NavigationDirection {
    val actionId: Int
    val arguments: Bundle
}

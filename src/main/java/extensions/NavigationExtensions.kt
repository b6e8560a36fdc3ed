/*
 * Unlike navigateSafely, these overloads navigate without checking the current destination, so an
 * action the destination lacks throws.
 */
package extensions

import androidx.navigation.NavController
import androidx.navigation.NavDirections

fun NavController.navigateTo(directions: NavDirections) = navigate(directions)

fun NavController.navigateTo(direction: navigation.NavigationDirection) = navigate(direction.actionId, direction.arguments)

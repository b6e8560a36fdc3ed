/*
 * Both builders return a new NavOptions.Builder, so each caller can add a pop-up target before
 * building. navigateSafely then navigates with options built this way.
 */
package navutil

import androidx.navigation.NavController
import androidx.navigation.NavDirections
import androidx.navigation.NavOptions
import com.fennorio.R

/** A builder of navigation options with no animation. */
fun sessionBuilder(): NavOptions.Builder = NavOptions.Builder()

/** A builder of navigation options with the app's default screen transitions. */
fun defaultSessionBuilder(): NavOptions.Builder = NavOptions.Builder()
    .setEnterAnim(R.anim.nav_default_enter_anim)
    .setExitAnim(R.anim.nav_default_exit_anim)
    .setPopEnterAnim(R.anim.nav_default_pop_enter_anim)
    .setPopExitAnim(R.anim.nav_default_pop_exit_anim)

/** Pops up to [destinationId] (and it too when [inclusive]) before navigating. */
@Suppress("UNUSED_PARAMETER")
fun NavOptions.Builder.setDestination(destinationId: Int, inclusive: Boolean, saveState: Boolean): NavOptions.Builder =
    setPopUpTo(destinationId, inclusive)

/**
 * Navigates unless the action is unknown from the current destination (a second tap while the
 * first navigation runs), which is ignored.
 */
fun NavController.navigateSafely(directions: NavDirections, options: NavOptions? = null) {
    // Before any destination is set, the graph itself is searched for the action.
    val current = currentDestination ?: graph
    // An id passes if it is an action of the current destination or any node in the graph, so a
    // plain destination id passes too.
    if (current.getAction(directions.actionId) != null || graph.findNode(directions.actionId) != null) {
        // The directions' argument bundle goes along unchanged, together with whatever options
        // were given.
        navigate(directions.actionId, directions.arguments, options)
    }
}

/*
 * Static accessor for Java: each call asks lazyModuleNavigator for the fragment's AppNavigator and
 * reads the value at once.
 */
package fragmentnav

import I2.AppNavigator
import androidx.fragment.app.Fragment
import com.fennorio.core_module.core.navigation.lazyModuleNavigator

/** The app's navigator of the activity that hosts the fragment. */
object FragmentNavigation {
    @JvmStatic
    fun controllerOf(fragment: Fragment): AppNavigator = fragment.lazyModuleNavigator<AppNavigator>().value
}

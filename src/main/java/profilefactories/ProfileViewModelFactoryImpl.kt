/*
 * Builds a creator that makes a new ProfileViewModel from a SavedStateHandle and the delegate's
 * providers, wrapped in an InstanceFactory.
 */
package profilefactories

import androidx.lifecycle.SavedStateHandle
import com.fennorio.home.presentation.profile.ProfileViewModel
import dagger.internal.InstanceFactory
import viewmodel.AbstractFactory
import viewmodelfactories.instanceOf

object ProfileViewModelFactoryImpl {
    @JvmStatic
    fun create(dependencies: ProfileViewModelDelegate): InstanceFactory<AbstractFactory.Creator> = instanceOf(object : AbstractFactory.Creator {
        // The delegate must hold at least eleven providers: indexes 0 to 9 come first, then the
        // handle, then index 10.
        override fun create(handle: SavedStateHandle) = ProfileViewModel(
            dependencies[0], dependencies[1], dependencies[2], dependencies[3], dependencies[4], dependencies[5],
            dependencies[6], dependencies[7], dependencies[8], dependencies[9], handle, dependencies[10],
        )
    })
}

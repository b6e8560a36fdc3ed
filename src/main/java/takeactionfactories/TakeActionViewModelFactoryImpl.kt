/*
 * Builds a creator that makes a new TakeActionViewModel per call from a SavedStateHandle and five
 * providers.
 */
package takeactionfactories

import androidx.lifecycle.SavedStateHandle
import com.fennorio.home.presentation.takeaction.TakeActionViewModel
import dagger.internal.InstanceFactory
import tipsfactories.FiveDependencyFactory
import viewmodel.AbstractFactory
import viewmodelfactories.instanceOf

object TakeActionViewModelFactoryImpl {
    @JvmStatic
    fun create(dependencies: FiveDependencyFactory): InstanceFactory<AbstractFactory.Creator> = instanceOf(object : AbstractFactory.Creator {
        // Indexes 0 to 4 fill the first five parameters in order, and the handle comes last.
        override fun create(handle: SavedStateHandle) = TakeActionViewModel(
            dependencies[0], dependencies[1], dependencies[2], dependencies[3], dependencies[4], handle,
        )
    })
}

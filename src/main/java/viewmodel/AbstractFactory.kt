package viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import javax.inject.Provider

/**
 * Makes the home screens' view models from the home component's map of view-model class to
 * provider.
 */
class AbstractFactory(private val viewModelMap: Map<*, *>) {

    fun create(owner: ViewModelStoreOwner): ViewModelProvider.Factory = object : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            val provider = viewModelMap[modelClass] as? Provider<*>
                ?: throw IllegalArgumentException("No view model provider for $modelClass")
            return modelClass.cast(provider.get())!!
        }
    }

    fun createViewModelFactory(owner: ViewModelStoreOwner): ViewModelProvider.Factory = create(owner)

    companion object {
        @JvmStatic
        fun create(factory: AbstractFactory, owner: ViewModelStoreOwner) = factory.create(owner)

        @JvmStatic
        fun createFactory(factory: AbstractFactory, owner: ViewModelStoreOwner) = factory.create(owner)
    }
}

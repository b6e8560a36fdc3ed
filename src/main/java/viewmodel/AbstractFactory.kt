/*
 * create returns a factory bound to one owner. Each request looks its class up in the map, gets a
 * Creator from that provider and calls it with the handle the library built, which is seeded from
 * a fragment's arguments or has no defaults otherwise. The other creation methods are aliases.
 */
package viewmodel

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.savedstate.SavedStateRegistryOwner
import javax.inject.Provider

/**
 * Makes the home screens' view models that keep a SavedStateHandle, from the home component's map
 * of view-model class to the provider of its [Creator]. A fragment's arguments are the handle's
 * defaults.
 */
class AbstractFactory(private val viewModelMap: Map<*, *>) {

    fun interface Creator {
        fun create(handle: SavedStateHandle): ViewModel
    }

    fun create(owner: SavedStateRegistryOwner): ViewModelProvider.Factory {
        val defaultArgs: Bundle? = (owner as? Fragment)?.arguments
        return object : AbstractSavedStateViewModelFactory(owner, defaultArgs) {
            override fun <T : ViewModel> create(key: String, modelClass: Class<T>, handle: SavedStateHandle): T {
                // Keys must be Class objects; a missing class, or a value that is not a Provider,
                // throws IllegalArgumentException.
                val provider = viewModelMap[modelClass] as? Provider<*>
                    ?: throw IllegalArgumentException("No view model provider for $modelClass")
                // A provided object that is not a Creator, or a Creator that makes another view
                // model type, throws ClassCastException.
                return modelClass.cast((provider.get() as Creator).create(handle))!!
            }
        }
    }

    fun createViewModelFactory(owner: SavedStateRegistryOwner): ViewModelProvider.Factory = create(owner)

    companion object {
        @JvmStatic
        fun create(factory: AbstractFactory, owner: SavedStateRegistryOwner) = factory.create(owner)

        @JvmStatic
        fun createFactory(factory: AbstractFactory, owner: SavedStateRegistryOwner) = factory.create(owner)
    }
}

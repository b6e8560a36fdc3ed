/*
 * Delegates to the factory's create, so each call returns a new factory bound to that owner.
 */
package viewmodel

import androidx.lifecycle.ViewModelProvider
import androidx.savedstate.SavedStateRegistryOwner

/** The home component's view-model factory for an owner, under the name the payment result screen uses. */
object ViewModelFactoryProvider {
    @JvmStatic
    fun create(factory: AbstractFactory, owner: SavedStateRegistryOwner): ViewModelProvider.Factory = factory.create(owner)
}

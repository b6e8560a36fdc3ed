/*
 * Wraps the providers for a one-dependency view model, read as index 0.
 */
package purchaseimpact

import javax.inject.Provider
import viewmodelfactories.Dependencies

class SingleDependencyFactory(vararg providers: Provider<*>) : Dependencies(*providers)

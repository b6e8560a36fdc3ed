/*
 * Passes its providers to Dependencies, where factories read them by index.
 */
package purchaseimpact

import javax.inject.Provider
import viewmodelfactories.Dependencies

class NineDependencyFactory(vararg providers: Provider<*>) : Dependencies(*providers)

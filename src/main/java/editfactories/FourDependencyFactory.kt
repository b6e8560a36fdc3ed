/*
 * Forwards every given provider to Dependencies and adds no members of its own.
 */
package editfactories

import javax.inject.Provider
import viewmodelfactories.Dependencies

class FourDependencyFactory(vararg providers: Provider<*>) : Dependencies(*providers)

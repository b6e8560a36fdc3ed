/*
 * Forwards every given provider to Dependencies and adds no members of its own.
 */
package footprintfactories

import javax.inject.Provider
import viewmodelfactories.Dependencies

class SevenDependencyFactory(vararg providers: Provider<*>) : Dependencies(*providers)

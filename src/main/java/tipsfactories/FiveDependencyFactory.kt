/*
 * Holds providers for five-dependency view models, read by index 0 to 4.
 */
package tipsfactories

import javax.inject.Provider
import viewmodelfactories.Dependencies

class FiveDependencyFactory(vararg providers: Provider<*>) : Dependencies(*providers)

/*
 * Holds the profile view model's providers, which are read by position when it is built.
 */
package profilefactories

import javax.inject.Provider
import viewmodelfactories.Dependencies

class ProfileViewModelDelegate(vararg providers: Provider<*>) : Dependencies(*providers)

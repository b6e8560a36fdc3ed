/*
 * Holds the providers that PaymentOverviewViewModelFactoryImpl reads by index.
 */
package overviewfactories

import javax.inject.Provider
import viewmodelfactories.Dependencies

class SixDependencyFactory(vararg providers: Provider<*>) : Dependencies(*providers)

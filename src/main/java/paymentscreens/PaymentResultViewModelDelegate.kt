/*
 * Holds the providers that PaymentResultViewModelFactoryImpl reads by index.
 */
package paymentscreens

import javax.inject.Provider
import viewmodelfactories.Dependencies

class PaymentResultViewModelDelegate(vararg providers: Provider<*>) : Dependencies(*providers)

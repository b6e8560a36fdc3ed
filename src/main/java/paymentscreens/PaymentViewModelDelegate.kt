/*
 * Holds the providers that PaymentViewModelFactoryImpl reads as indices 0 to 9.
 */
package paymentscreens

import javax.inject.Provider
import viewmodelfactories.Dependencies

class PaymentViewModelDelegate(vararg providers: Provider<*>) : Dependencies(*providers)

/*
 * Being sealed, the set of events is closed: a when used as an expression must cover every
 * subclass, so adding one stops such whens compiling until they handle it.
 */
package app.payment.args

import app.payment.model.CreatePaymentResponseDomainModel
import app.payment.model.IdealBankResponseDomainModel
import com.fennorio.core_module.domain.error.FennoRioException
import com.fennorio.core_module.domain.payment.model.CreateSetupIntentRequestDomainModel

// What the payment overview does next, once a request or a Stripe step has ended.
sealed class NavigationEvent {
    /**
     * SubscriptionSuccess and PaymentFailed are singletons with no data, so they compare equal by
     * identity.
     */
    object SubscriptionSuccess : NavigationEvent()

    data class SubscriptionError(val error: FennoRioException) : NavigationEvent()

    data class PaymentSuccess(val paymentIntent: CreatePaymentResponseDomainModel) : NavigationEvent()

    data class PaymentError(val error: FennoRioException) : NavigationEvent()

    /**
     * Both extra fields may be null, so a receiver must check them before use.
     */
    data class SetupIntentSuccess(
        val setupIntent: CreatePaymentResponseDomainModel,
        val paymentMethod: CreateSetupIntentRequestDomainModel.PaymentMethod?,
        val idealBank: IdealBankResponseDomainModel?
    ) : NavigationEvent()

    data class SetupIntentError(val error: FennoRioException) : NavigationEvent()

    data class PaymentMethodSelected(val paymentMethod: CreateSetupIntentRequestDomainModel.PaymentMethod) : NavigationEvent()

    /**
     * Unlike PaymentMethodSelected, the method carried here may be null.
     */
    data class PaymentCompleted(val paymentMethod: CreateSetupIntentRequestDomainModel.PaymentMethod?) : NavigationEvent()

    object PaymentFailed : NavigationEvent()
}

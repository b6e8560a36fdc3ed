/*
 * Sealed set of one-off outcomes for payment actions: creating a payment, calculating a price,
 * checking a promotion code, enforcing a minimum amount and managing a subscription, most carrying
 * an exception, message, model or URL.
 */
package app.payment.result

import app.payment.model.CreatePaymentResponseDomainModel
import java.math.BigDecimal

sealed class PaymentEvent {

    object Idle : PaymentEvent()
    data class CreatePaymentSuccess(val data: CreatePaymentResponseDomainModel) : PaymentEvent()
    data class CreatePaymentError(val error: Exception) : PaymentEvent()
    data class CalculatePriceResponseError(val error: Exception) : PaymentEvent()
    data class InvalidPromotionCodeError(val error: String) : PaymentEvent()
    data class PromotionCodeNotFoundError(val error: String) : PaymentEvent()
    /**
     * minimumAmount is nullable, so a receiver must handle the case where no minimum is supplied.
     */
    data class PaymentAmountLessMinimum(val minimumAmount: BigDecimal?) : PaymentEvent()
    data class ManageSubscriptionError(val error: Exception) : PaymentEvent()
    data class ManageSubscriptionSuccess(val url: String) : PaymentEvent()

}

/*
 * Sealed set of outcomes for payment creation, price calculation and subscription management, each
 * carrying the response, exception, message text, URL or minimum amount it concerns.
 */
package payment.ui

import app.payment.model.CreatePaymentResponseDomainModel
import java.math.BigDecimal

sealed class CreatePaymentResult {
    data class CreatePaymentSuccess(val data: CreatePaymentResponseDomainModel) : CreatePaymentResult()
    data class CreatePaymentError(val error: Exception) : CreatePaymentResult()
    data class CalculatePriceResponseErrorV2(val error: Exception) : CreatePaymentResult()
    data class InvalidPromotionCodeError(val error: String) : CreatePaymentResult()
    data class PromotionCodeNotFoundError(val error: String) : CreatePaymentResult()
    /**
     * minimumAmount is nullable, so a handler must cope with having no known minimum.
     */
    data class PaymentAmountLessMinimum(val minimumAmount: BigDecimal?) : CreatePaymentResult()
    data class ManageSubscriptionError(val error: Exception) : CreatePaymentResult()
    data class ManageSubscriptionSuccess(val url: String) : CreatePaymentResult()
}

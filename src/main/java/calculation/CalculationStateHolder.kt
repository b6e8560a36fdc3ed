/*
 * Holds the two outcomes of creating a payment. Both keep the total price and leaf count, and only
 * success carries a client secret, which may be null.
 */
package calculation

sealed class CalculationStateHolder {
    data class CreatePaymentSuccess(
        val totalPrice: Double,
        val amountOfLeafs: Int,
        val clientSecret: String?
    ) : CalculationStateHolder()

    data class CreatePaymentError(
        val error: Exception,
        val totalPrice: Double,
        val amountOfLeafs: Int
    ) : CalculationStateHolder()
}

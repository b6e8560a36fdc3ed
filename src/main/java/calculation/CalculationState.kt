/*
 * Models a price calculation as a closed set of states, so a when over it covers idle, loading,
 * reset, failure, and a priced result with its subscription data.
 */
package calculation

import com.fennorio.core_module.domain.payment.model.CalculationPriceResponseDomainModel

sealed class CalculationState {
    object CalculationIdle : CalculationState()
    object CalculationLoading : CalculationState()
    object CalculationReset : CalculationState()
    data class CalculationError(val error: Exception) : CalculationState()
    data class CalculationResult(
        val data: CalculationPriceResponseDomainModel,
        val subscriptionId: String,
        val hasSubscription: Boolean
    ) : CalculationState()
}

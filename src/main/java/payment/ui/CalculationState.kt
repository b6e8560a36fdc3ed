/*
 * Sealed set of price-calculation states, so a when can cover every case: the singletons Idle and
 * Empty, a loading flag defaulting to true, a computed price, or cached OblaNor data.
 */
package payment.ui

import com.fennorio.core_module.domain.payment.model.CalculationPriceResponseDomainModel
import com.fennorio.home.domain.user.model.OblaNorResponseDomainModel

sealed class CalculationState {
    object Idle : CalculationState()
    data class CalculationLoading(val isLoading: Boolean = true) : CalculationState()
    data class CalculationResult(val data: CalculationPriceResponseDomainModel) : CalculationState()
    data class CacheSuccess(val data: OblaNorResponseDomainModel) : CalculationState()
    object Empty : CalculationState()
}

/*
 * Sealed set of states for a price calculation: three data-free markers, a loading flag that
 * defaults to true, a calculated price result, and a wrapper for an OblaNorResponseDomainModel
 * held as CacheSuccess.
 */
package app.payment.result

import com.fennorio.core_module.domain.payment.model.CalculationPriceResponseDomainModel
import com.fennorio.home.domain.user.model.OblaNorResponseDomainModel

sealed class CalculationState {
    object Nothing : CalculationState()
    object Empty : CalculationState()
    object Idle : CalculationState()
    data class CalculationLoading(
        val isLoading: Boolean = true
    ) : CalculationState()

    data class CalculationResult(
        val data: CalculationPriceResponseDomainModel
    ) : CalculationState()

    data class CacheSuccess(
        val data: OblaNorResponseDomainModel
    ) : CalculationState()
}

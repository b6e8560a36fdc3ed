/*
 * Builds the API's price request from the domain model, sending interval by its name, or null when
 * there is none.
 */
package conversion

import com.fennorio.core_module.data.api.model.CalculatePriceRequest
import com.fennorio.core_module.domain.payment.model.CalculatePriceRequestDomainModel

fun CalculatePriceRequestDomainModel.toCalculatePriceRequest() =
    CalculatePriceRequest(currency, amount, interval?.name, promotionCode)

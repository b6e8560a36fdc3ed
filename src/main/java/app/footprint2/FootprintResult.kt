/*
 * Holds a calculated global footprint plus its per-country breakdown; toString prints them under
 * the FootprintByCountryV2DomainModel label.
 */
package app.footprint2

import com.fennorio.core_module.domain.calculator.model.FootprintByCountryDomainModel
import java.math.BigDecimal

data class FootprintResult(
    val globalFootprint: BigDecimal,
    val footprintByCountries: List<FootprintByCountryDomainModel>
) {
    override fun toString(): String =
        "FootprintByCountryV2DomainModel(globalFootprint=$globalFootprint, footprintByCountries=$footprintByCountries)"
}

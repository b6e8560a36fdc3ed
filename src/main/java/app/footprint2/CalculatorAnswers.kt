/*
 * Collects the inputs for a footprint calculation: the country, currency and version fields can be
 * set after construction, and answers is a mutable list the caller appends to.
 */
package app.footprint2

import com.fennorio.core_module.domain.calculator.model.QuestionAnswerDomainModel
import java.math.BigDecimal

data class CalculatorAnswers(
    var countryCode: String? = null,
    var currency: String? = null,
    var country: String? = null,
    var calculatorVersion: BigDecimal? = null,
    val answers: MutableList<QuestionAnswerDomainModel> = mutableListOf()
) {
    /**
     * Currency.getInstance throws IllegalArgumentException for a code that is not an ISO 4217
     * code, and the symbol returned depends on the default locale.
     */
    fun getCurrencySymbol(): String? = currency?.let { java.util.Currency.getInstance(it).symbol }

    override fun toString(): String =
        "CalculateFootprintRequestDomainModel(countryCode=$countryCode, currency=$currency, country=$country, " +
            "calculatorVersion=$calculatorVersion, answers=$answers)"
}

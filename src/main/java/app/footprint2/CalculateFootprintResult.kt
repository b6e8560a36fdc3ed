/*
 * Holds the calculator questions together with an optional latest calculator version; its toString
 * prints the data under the FootprintQuestionsResponseDomainModel label.
 */
package app.footprint2

import com.fennorio.core_module.domain.contentful.model.FootprintQuestionDomainModel
import java.math.BigDecimal

data class CalculateFootprintResult(
    val latestCalculatorVersion: BigDecimal? = null,
    val questions: List<FootprintQuestionDomainModel>
) {
    override fun toString(): String =
        "FootprintQuestionsResponseDomainModel(latestCalculatorVersion=$latestCalculatorVersion, questions=$questions)"
}

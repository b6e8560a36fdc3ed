/*
 * Extension functions that convert between the calculator's app models and its API models: answers
 * become a request, and a country footprint response becomes a result. The V2 response becomes the
 * take-action domain model through the shared response mapper.
 */
package mappers

import app.footprint2.CalculatorAnswers
import app.footprint2.FootprintResult
import com.fennorio.core_module.data.api.model.CalculateFootprintRequest
import com.fennorio.core_module.data.api.model.CalculateFootprintResponseV2
import com.fennorio.core_module.data.api.model.FootprintByCountryV2
import com.fennorio.core_module.domain.calculator.model.CalculateFootprintResponseDomainModel
import com.fennorio.core_module.domain.calculator.model.FootprintByCountryDomainModel
import converters.toQuestionAnswer
import extensions.mapToCalculateFootprintResponseDomainModel

/**
 * A null country code is sent as an empty string, and each answer is converted by toQuestionAnswer
 * in its original order.
 */
fun CalculatorAnswers.mapToCalculateFootprintRequest() = CalculateFootprintRequest(
    countryCode = countryCode.orEmpty(),
    answers = answers.map { it.toQuestionAnswer() },
    calculatorVersion = calculatorVersion
)

fun FootprintByCountryV2.mapToFootprintResult() = FootprintResult(
    globalFootprint = globalFootprint,
    footprintByCountries = footprintByCountries.map {
        // Each country keeps all six fields unchanged, and the list keeps its order.
        FootprintByCountryDomainModel(it.country, it.countryCode, it.currency, it.annualFootprint, it.monthlyFootprint, it.flagEmoji)
    }
)

// The take-action response carries the same fields; its footprint is the user's own total.
fun CalculateFootprintResponseV2.mapToTakeActionFootprintDomainModel(): CalculateFootprintResponseDomainModel =
    mapToCalculateFootprintResponseDomainModel()

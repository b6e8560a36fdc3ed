/*
 * Declares the data contract for the footprint calculator: suspend calls take CalculatorAnswers or
 * nothing and wrap their outcome in Resource, while the latest footprint value and the calculator
 * version are plain strings read or written without suspending.
 */
package app.footprint3

import app.footprint2.CalculatorAnswers
import app.footprint2.FootprintResult
import com.fennorio.core_module.domain.calculator.model.CalculateFootprintResponseDomainModel
import resource.Resource

interface CalculatorRepository {
    /**
     * Declared var, so every implementation must let callers reassign the user id.
     */
    var userId: String
    suspend fun fetchSettings(): Resource<FootprintResult>
    suspend fun calculateFootprint(data: CalculatorAnswers): Resource<CalculateFootprintResponseDomainModel>
    suspend fun recalculateFootprint(data: CalculatorAnswers): Resource<CalculateFootprintResponseDomainModel>
    suspend fun calculateTakeActionFootprint(data: CalculatorAnswers): Resource<CalculateFootprintResponseDomainModel>
    suspend fun registerFootprint(data: CalculatorAnswers): Resource<CalculateFootprintResponseDomainModel>
    suspend fun getFootprintAverageByCountry(): Resource<FootprintResult>
    fun getLatestCalculatedFootprint(): String
    fun saveFootprintValue(value: String)
    fun getCalculatorVersion(): String
}

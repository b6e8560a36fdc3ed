/*
 * Calculates carbon footprints through the remote API, fetches the per-country average, and stores
 * two values in SharedPreferences: the calculator version and the latest footprint. Each network
 * method maps any exception through ServerErrorMapper and returns a Resource.Failure, so callers
 * never see a thrown network error. The version saved by calculateFootprint is read back by
 * getCalculatorVersion. The value written by saveFootprintValue is read back by
 * getLatestCalculatedFootprint. fetchSettings, recalculateFootprint and registerFootprint only
 * delegate, so they share the same behaviour and side effects.
 */
package com.fennorio.core_module.data.calculator.repository

import android.content.SharedPreferences
import api.ClubLeafApi
import calculator.CalculatorRepository
import calculatormodel.CalculatorAnswers
import calculatormodel.FootprintResult
import com.fennorio.core_module.domain.calculator.model.CalculateFootprintResponseDomainModel
import errormapping.ServerErrorMapper
import extensions.mapToCalculateFootprintResponseDomainModel
import mappers.mapToCalculateFootprintRequest
import mappers.mapToFootprintResult
import mappers.mapToTakeActionFootprintDomainModel
import prefs.save
import resource.Resource
import java.math.BigDecimal

/**
 * Kept as a String so it can be passed directly as the getString default.
 */
private const val DEFAULT_AVERAGE = "6000"

class CalculatorRepositoryImpl(
    private val fennoRioApi: ClubLeafApi,
    private val exceptionMapper: ServerErrorMapper,
    private val sharedPreferences: SharedPreferences
) : CalculatorRepository {

    override var userId: String = ""

    /**
     * The "settings" result is the country average, with the same success and failure handling.
     */
    override suspend fun fetchSettings(): Resource<FootprintResult> = getFootprintAverageByCountry()

    /**
     * Reusing calculateFootprint means a recalculation also overwrites the stored calculator
     * version.
     */
    override suspend fun recalculateFootprint(data: CalculatorAnswers) = calculateFootprint(data)

    /** Sends the answers given before sign-up as the signed-in user's footprint. */
    override suspend fun registerFootprint(data: CalculatorAnswers) = calculateFootprint(data)

    /** The session stores the version as an Int (-1 when none); empty when none is stored. */
    override fun getCalculatorVersion(): String =
        sharedPreferences.getInt("CLUB_LEAF_CALCULATOR_VERSION", -1).takeIf { it >= 0 }?.toString().orEmpty()

    override suspend fun calculateFootprint(calculatorAnswers: CalculatorAnswers): Resource<CalculateFootprintResponseDomainModel> {
        try {
            val model = fennoRioApi.calculateFootprint(
                request = calculatorAnswers.mapToCalculateFootprintRequest()
            )
            // The version is stored only after the API call has returned. A failed request
            // therefore keeps the previous version. A non-numeric version makes toInt throw, and
            // that exception is caught below and returned as a Failure.
            calculatorAnswers.calculatorVersion?.let {
                sharedPreferences.save("CLUB_LEAF_CALCULATOR_VERSION", it.toInt())
            }
            return Resource.Success(data = model.mapToCalculateFootprintResponseDomainModel())
        } catch (e: Exception) {
            // Any exception is caught here, including those thrown while mapping the response, and
            // none is rethrown.
            return Resource.Failure(exception = exceptionMapper.toDomainException(e))
        }
    }

    override suspend fun getFootprintAverageByCountry(): Resource<FootprintResult> {
        return try {
            val response = fennoRioApi.getFootprintByCountry()
            return Resource.Success(data = response.mapToFootprintResult())
        } catch (e: Exception) {
            Resource.Failure(exception = exceptionMapper.toDomainException(e))
        }
    }

    override fun getLatestCalculatedFootprint(): String {
        // Before anything has been saved this returns DEFAULT_AVERAGE. The cast is there because
        // getString is declared nullable. It must use the same key as
        // saveFootprintValue.
        return sharedPreferences.getString("CLUB_LEAF_LATEST_CALCULATED_FOOTPRINT", DEFAULT_AVERAGE) as String
    }

    /**
     * This uses the same request mapping as calculateFootprint but a different
     * endpoint and a different response mapper.
     */
    override suspend fun calculateTakeActionFootprint(calculatorAnswers: CalculatorAnswers): Resource<CalculateFootprintResponseDomainModel> {
        return try {
            val model = fennoRioApi.calculateTakeActionFootprint(
                request = calculatorAnswers.mapToCalculateFootprintRequest()
            )
            // Unlike calculateFootprint, this path leaves the stored calculator version untouched.
            return Resource.Success(data = model.mapToTakeActionFootprintDomainModel())
        } catch (e: Exception) {
            Resource.Failure(exception = exceptionMapper.toDomainException(e))
        }
    }

    /**
     * BigDecimal accepts decimal text and toInt drops the fraction, so "6543.9" is stored as
     * "6543". Non-numeric text throws NumberFormatException to the caller, because there is no try
     * here.
     */
    override fun saveFootprintValue(value: String) {
        sharedPreferences.save(
            "CLUB_LEAF_LATEST_CALCULATED_FOOTPRINT",
            BigDecimal(value).toInt().toString()
        )
    }
}

/*
 * Finds the user's country, country code and currency on disk and returns them as registration
 * data, doing the work on the IO dispatcher. Cached user data is tried first. If it lacks any of
 * the three fields, the cached calculator answers are tried, and if both fall short the result is
 * null.
 */
package com.fennorio.core_module.domain.session.usecase

import cache.DiskCache
import calculator.CalculatorAnswers
import com.fennorio.core_module.data.api.model.OblaNorResponse
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import registration.RegistrationData

class GetUserCountryUseCase(
    private val diskCache: DiskCache,
    private val ioDispatcher: CoroutineDispatcher,
) {

    suspend operator fun invoke(): RegistrationData? {
        return withContext(ioDispatcher) {
            getCountryFromUserData()
                ?: getCountryFromQuestionAnswers()
        }
    }

    private fun getCountryFromUserData(): RegistrationData? {
        val userCache =
            diskCache.getContentFromFile(
                "USER_DATA_CACHE_FILE_NAME",
                OblaNorResponse::class.java
            ) as? OblaNorResponse
        val userCountry = userCache?.country
        val userCountryCode = userCache?.countryCode
        val userCurrency = userCache?.currency
        // All three fields must be present. A partial record falls through to the next source, so
        // values are never mixed from two sources.
        if (userCountry != null && userCountryCode != null && userCurrency != null) {
            return RegistrationData(countryCode = userCountryCode, currency = userCurrency, country = userCountry)
        }
        return null
    }

    private fun getCountryFromQuestionAnswers(): RegistrationData? {
        // This is the same cache entry that the registration use case merges into its pricing
        // request.
        val answers = diskCache.getContentFromFile("question_answers",CalculatorAnswers::class.java) as? CalculatorAnswers
        val countryCode = answers?.countryCode
        val currency = answers?.currency
        val country = answers?.country
        if (countryCode != null && currency != null && country != null) {
        return RegistrationData(countryCode = countryCode, currency = currency, country = country)
        }
        return null
    }
}

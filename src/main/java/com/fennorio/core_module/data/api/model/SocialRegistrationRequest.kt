/*
 * Carries the same country, currency and optional fields as RegistrationRequest but has no
 * nickname, email or password; referralCode, answers and calculatorVersion default to null.
 */
package com.fennorio.core_module.data.api.model

import com.squareup.moshi.Json
import java.math.BigDecimal

data class SocialRegistrationRequest(
    @Json(name = "country") val country: String,
    @Json(name = "countryCode") val countryCode: String,
    @Json(name = "currency") val currency: String,
    @Json(name = "referralCode") val referralCode: String? = null,
    @Json(name = "answers") val answers: List<QuestionAnswer>? = null,
    @Json(name = "calculatorVersion") val calculatorVersion: BigDecimal? = null
)

/*
 * Carries the email sign-up body: nickname, email, password, country, countryCode and currency are
 * required, while referralCode, answers and calculatorVersion may be left out and default to null.
 */
package com.fennorio.core_module.data.api.model

import com.squareup.moshi.Json
import java.math.BigDecimal

data class RegistrationRequest(
    @Json(name = "nickname") val nickname: String,
    @Json(name = "email") val email: String,
    @Json(name = "password") val password: String,
    @Json(name = "country") val country: String,
    @Json(name = "countryCode") val countryCode: String,
    @Json(name = "currency") val currency: String,
    @Json(name = "referralCode") val referralCode: String? = null,
    @Json(name = "answers") val answers: List<QuestionAnswer>? = null,
    @Json(name = "calculatorVersion") val calculatorVersion: BigDecimal? = null
)

/*
 * Account response for one user. The first seven fields are non-nullable with no defaults, so the
 * JSON must supply them, while marketingId and the country and currency fields default to null.
 * Balance uses BigDecimal for exact amounts, and statements and subscriptions nest other models.
 */
package com.fennorio.core_module.data.api.model

import com.squareup.moshi.Json

data class OblaNorResponse (
    @Json(name = "user_id")
    val userId: String,
    @Json(name = "nickname")
    val nickname: String,
    @Json(name = "email")
    val email: String,
    @Json(name = "balance")
    val balance: java.math.BigDecimal,
    @Json(name = "referralCode")
    val referralCode: String,
    @Json(name = "statements")
    val statements: OblaNorResponseStatements,
    @Json(name = "subscriptions")
    val subscriptions: List<SubscriptionResponse>,
    @Json(name = "marketingId")
    val marketingId: java.util.UUID? = null,
    @Json(name = "country")
    val country: String? = null,
    @Json(name = "countryCode")
    val countryCode: String? = null,
    @Json(name = "currency")
    val currency: String? = null,
    @Json(name = "currencySymbol")
    val currencySymbol: String? = null
)

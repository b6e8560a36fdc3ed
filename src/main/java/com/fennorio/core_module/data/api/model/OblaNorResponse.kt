package com.fennorio.core_module.data.api.model

import M8.b_2

/**
 * The seven fields without defaults are required, so a payload lacking any of them fails to
 * deserialize. Wire key "user_id" maps to userId; balance uses BigDecimal for exact amounts.
 */
data class OblaNorResponse (
    @b_2(name = "user_id")
    val userId: String,
    @b_2(name = "nickname")
    val nickname: String,
    @b_2(name = "email")
    val email: String,
    @b_2(name = "balance")
    val balance: java.math.BigDecimal,
    @b_2(name = "referralCode")
    val referralCode: String,
    @b_2(name = "statements")
    val statements: OblaNorResponseStatements,
    @b_2(name = "subscriptions")
    val subscriptions: List<SubscriptionResponse>,
    @b_2(name = "marketingId")
    val marketingId: java.util.UUID? = null,
    @b_2(name = "country")
    val country: String? = null,
    @b_2(name = "countryCode")
    val countryCode: String? = null,
    @b_2(name = "currency")
    val currency: String? = null,
    @b_2(name = "currencySymbol")
    val currencySymbol: String? = null
)

/*
 * Describes a server error body for Moshi: an optional code, an optional message and optional
 * Metadata. The nested Code enum lists the error kinds the client recognises, each bound to its
 * JSON string.
 */
package com.fennorio.core_module.data.error

import com.squareup.moshi.Json

/**
 * All three fields are nullable, so a body that leaves out any of them still parses.
 */
data class ServerError(
    @Json(name = "metadata") val metadata: Metadata?,
    @Json(name = "code") val code: Code?,
    @Json(name = "message") val message: String?
) {
    enum class Code(private val value: String) {
        @Json(name = "generic_error")
        GenericError("generic_error"),

        @Json(name = "invalid_nickname")
        InvalidNickname("invalid_nickname"),

        @Json(name = "user_already_exists")
        UserAlreadyExists("user_already_exists"),

        @Json(name = "authentication_failed")
        AuthenticationFailed("authentication_failed"),

        @Json(name = "invalid_password_pattern")
        InvalidPasswordPattern("invalid_password_pattern"),

        @Json(name = "invalid_grant")
        InvalidGrant("invalid_grant"),

        @Json(name = "bad_request")
        BadRequest("bad_request"),

        @Json(name = "email_verification_required")
        EmailVerificationRequired("email_verification_required"),

        @Json(name = "email_already_verified")
        EmailAlreadyVerified("email_already_verified"),

        @Json(name = "app_update_required")
        AppUpdateRequired("app_update_required"),

        @Json(name = "invalid_promotion_code")
        InvalidPromotionCode("invalid_promotion_code"),

        @Json(name = "promotion_not_found")
        PromotionCodeNotFound("promotion_not_found"),

        @Json(name = "payment_amount_less_minimum")
        PaymentAmountLessMinimum("payment_amount_less_minimum"),

        @Json(name = "referral_code_not_exist")
        ReferralCodeNotFound("referral_code_not_exist"),

        @Json(name = "not_found")
        NotFound("not_found");
    }
}

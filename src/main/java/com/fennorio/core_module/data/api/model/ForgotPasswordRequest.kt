package com.fennorio.core_module.data.api.model

import com.squareup.moshi.Json

/**
 * Solicitud de recuperación de contraseña. Solo viaja el email.
 */
data class ForgotPasswordRequest(
    @Json(name = "email") val email: String,
)

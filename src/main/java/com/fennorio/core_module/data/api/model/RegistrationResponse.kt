/*
 * Maps the reply's snake-case user_id key onto the userId property.
 */
package com.fennorio.core_module.data.api.model

import com.squareup.moshi.Json

data class RegistrationResponse(
    @Json(name = "user_id") val userId: String
)

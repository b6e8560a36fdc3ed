/*
 * A decoded user identity, where the JSON key user_id maps to userId.
 */
package com.fennorio.core_module.data.api.model

import com.squareup.moshi.Json

data class UserProfile(
    @Json(name = "user_id") val userId: String,
    @Json(name = "nickname") val nickname: String,
    @Json(name = "email") val email: String
)

/*
 * Moshi request body for a user update; both fields default to null.
 */
package com.fennorio.core_module.data.api.model

import com.squareup.moshi.Json

data class UserUpdateRequest (

        @Json(name = "email")
        val email: String? = null,

        @Json(name = "nickname")
        val nickname: String? = null
)

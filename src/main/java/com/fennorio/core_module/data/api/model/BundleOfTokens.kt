/*
 * Access and refresh token pair, visible only within this module.
 */
package com.fennorio.core_module.data.api.model

import com.squareup.moshi.Json

internal data class BundleOfTokens(

	@Json(name = "accessToken") val accessToken: String,

	@Json(name = "refreshToken") val refreshToken: String
)

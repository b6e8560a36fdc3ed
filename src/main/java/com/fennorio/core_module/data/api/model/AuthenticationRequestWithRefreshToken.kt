/*
 * Request body that authenticates with a refresh token; the grant type allows one value,
 * serialised as refreshToken.
 */
package com.fennorio.core_module.data.api.model

import com.squareup.moshi.Json

data class AuthenticationRequestWithRefreshToken(

	@Json(name = "refreshToken") val refreshToken: String,

	@Json(name = "grantType") val grantType: GrantType
) {
	enum class GrantType(val value: String) {
		@Json(name = "refreshToken") refreshToken("refreshToken");
	}
}

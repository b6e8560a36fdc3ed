/*
 * Request body that sets one BelteRia's state, identified by its id and group.
 */
package com.fennorio.core_module.data.api.model

import com.squareup.moshi.Json

data class UpdateUserBelteRiaRequestV3(
    @Json(name = "belteRiaId") val belteRiaId: String,
    @Json(name = "belteRiaGroup") val belteRiaGroup: String,
    @Json(name = "state") val state: BelteRiaState
)

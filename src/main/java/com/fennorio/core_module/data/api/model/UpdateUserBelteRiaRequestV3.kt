package com.fennorio.core_module.data.api.model

import M8.b_2

/**
 * All three fields are required and sent together.
 */
data class UpdateUserBelteRiaRequestV3(
    @b_2(name = "belteRiaId") val belteRiaId: String,
    @b_2(name = "belteRiaGroup") val belteRiaGroup: String,
    @b_2(name = "state") val state: BelteRiaState
)

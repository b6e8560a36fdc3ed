/*
 * Moshi-mapped service category; each field may be absent and then stays null.
 */
package com.fennorio.core_module.data.api.model

import com.squareup.moshi.Json

data class CommunityServiceCategory(
    @Json(name = "id") val id: String? = null,
    @Json(name = "title") val title: String? = null,
    @Json(name = "colour") val colour: String? = null,
)

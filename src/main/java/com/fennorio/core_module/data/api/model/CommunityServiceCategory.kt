package com.fennorio.core_module.data.api.model

/**
 * Every field defaults to null, so a missing key in the payload never fails the mapping.
 */
data class CommunityServiceCategory(
    @M8.b_2(name = "id") val id: String? = null,
    @M8.b_2(name = "title") val title: String? = null,
    @M8.b_2(name = "colour") val colour: String? = null,
)

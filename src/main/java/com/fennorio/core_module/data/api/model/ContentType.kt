/*
 * Enumerates the kinds of content, mapping each JSON string to a constant through its @Json name.
 */
package com.fennorio.core_module.data.api.model

import com.squareup.moshi.Json

/**
 * Values: projectCategory,footprintGroup,footprintConversion,communityService,motivation
 */
enum class ContentType(private val value: String){

    @Json(name = "projectCategory")
    projectCategory("projectCategory"),

    @Json(name = "footprintGroup")
    footprintGroup("footprintGroup"),

    @Json(name = "footprintConversion")
    footprintConversion("footprintConversion"),

    @Json(name = "communityService")
    communityService("communityService"),

    @Json(name = "motivation")
    motivation("motivation");

    /**
     * Returns the stored wire string instead of relying on the constant's name.
     */
    override fun toString(): kotlin.String {
        return value
    }
}

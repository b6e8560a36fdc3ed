package com.fennorio.core_module.data.api.model

/**
 * Values: projectCategory,footprintGroup,footprintConversion,communityService,motivation
 */
enum class ContentType(private val value: String){

    /**
     * The annotation name and the constructor string must match, or parsing and toString would
     * disagree.
     */
    @M8.b_2(name = "projectCategory")
    projectCategory("projectCategory"),

    @M8.b_2(name = "footprintGroup")
    footprintGroup("footprintGroup"),

    @M8.b_2(name = "footprintConversion")
    footprintConversion("footprintConversion"),

    @M8.b_2(name = "communityService")
    communityService("communityService"),

    @M8.b_2(name = "motivation")
    motivation("motivation");

    /**
     * Returns the wire value rather than the constant name, so string building sends the same text
     * the API uses.
     */
    override fun toString(): kotlin.String {
        return value
    }
}

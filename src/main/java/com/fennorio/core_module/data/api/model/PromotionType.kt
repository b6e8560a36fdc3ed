/*
 * Promotion kinds exchanged with the API as their upper-case wire strings.
 */
package com.fennorio.core_module.data.api.model

import com.squareup.moshi.Json

enum class PromotionType(val value: String) {
    @Json(name = "BONUS")
    bONUS(value = "BONUS"),

    @Json(name = "ACTIVATION_BONUS")
    aCTIVATIONBONUS(value = "ACTIVATION_BONUS"),
    ;

    /**
     * Returns the wire string, so aCTIVATIONBONUS prints as ACTIVATION_BONUS.
     */
    override fun toString(): String {
        return value
    }
}

/*
 * Maps the tip states to and from their JSON strings through Moshi's Json names; new_ returns the
 * same constant as new.
 */
package com.fennorio.core_module.data.api.model

import com.squareup.moshi.Json

// The state of a green tip for the user.
enum class BelteRiaState {
    @Json(name = "new") new,
    @Json(name = "liked") liked,
    @Json(name = "disliked") disliked,
    @Json(name = "completed") completed;

    companion object {
        val new_ get() = new
    }
}

/*
 * Moshi adapter for UUID; malformed strings make fromString throw IllegalArgumentException, and
 * output uses the standard lowercase hyphenated form.
 */
package com.fennorio.core_module.data.api.adapter

import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson

import java.util.UUID

/**
 * Adapter for proper handling 'string->UUID' conversion.
 */
class UUIDAdapter {

    @FromJson
    fun fromJson(s: String): UUID {
        return UUID.fromString(s)
    }

    @ToJson
    fun toJson(uuid: UUID): String {
        return uuid.toString()
    }
}

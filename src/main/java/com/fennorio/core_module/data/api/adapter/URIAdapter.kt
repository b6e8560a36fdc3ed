/*
 * Moshi adapter for URI; URI.create throws IllegalArgumentException on invalid syntax, and
 * toASCIIString percent-encodes any non-ASCII characters on output.
 */
package com.fennorio.core_module.data.api.adapter

import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson

import java.net.URI

/**
 * Adapter for proper handling 'string->URI' conversion.
 */
class URIAdapter {

    @FromJson
    fun fromJson(value: String): URI = URI.create(value)

    @ToJson
    fun toJson(value: URI): String = value.toASCIIString()
}

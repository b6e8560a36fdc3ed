/*
 * Moshi adapter that reads date-time strings into OffsetDateTime whether or not they carry an
 * offset, and always writes them with one in ISO offset form.
 */
package com.fennorio.core_module.data.api.adapter

import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson
import timber.log.Timber

import java.time.LocalDateTime
import java.time.OffsetDateTime
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter

/**
 * Adapter for proper handling 'ISO_OFFSET_DATE_TIME' serialization.
 */
class OffsetDateTimeAdapter {

    @FromJson
    fun fromJson(value: String): OffsetDateTime {
        return try {
            // ISO_DATE_TIME accepts text without an offset, but building an OffsetDateTime from it
            // then throws, which sends such strings to the fallback below.
            OffsetDateTime.parse(value, DateTimeFormatter.ISO_DATE_TIME)
        }
        catch (exc: Exception) {
            Timber.e(exc)
            // fall back to a local date-time and treat it as UTC
            OffsetDateTime.of(
                LocalDateTime.parse(value, DateTimeFormatter.ISO_LOCAL_DATE_TIME),
                ZoneOffset.UTC
            )
        }
    }

    @ToJson
    fun toJson(value: OffsetDateTime): String =
        DateTimeFormatter.ISO_OFFSET_DATE_TIME.format(value)
}

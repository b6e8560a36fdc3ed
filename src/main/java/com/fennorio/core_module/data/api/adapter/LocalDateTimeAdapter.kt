/*
 * Moshi adapter converting JSON strings to LocalDateTime and back with the ISO local date-time
 * format; a string that carries an offset or zone fails to parse.
 */
package com.fennorio.core_module.data.api.adapter

import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson

import java.time.LocalDateTime
import java.time.format.DateTimeFormatter

class LocalDateTimeAdapter {

    @FromJson
    fun fromJson(value: String): LocalDateTime =
        LocalDateTime.parse(
            value,
            DateTimeFormatter.ISO_LOCAL_DATE_TIME
        )

    @ToJson
    fun toJson(value: LocalDateTime): String =
        DateTimeFormatter.ISO_LOCAL_DATE_TIME.format(value)
}

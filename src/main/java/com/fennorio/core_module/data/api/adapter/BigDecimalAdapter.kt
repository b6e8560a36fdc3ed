/*
 * Moshi adapter that parses the JSON value's text straight into BigDecimal, keeping every digit,
 * but writes values back as a Double number.
 */
package com.fennorio.core_module.data.api.adapter

import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson

import java.math.BigDecimal

/**
 * Adapter for proper handling 'double->BigDecimal' conversion.
 */
class BigDecimalAdapter {

    @FromJson
    fun fromJson(string: String): BigDecimal {
        return BigDecimal(string)
    }

    @ToJson
    fun toJson(value: BigDecimal): Double = value.toDouble()
}
